/*
 * Stand-in for the web sites the app reads, which can't be reached here: www.budejie.com (text
 * and picture posts), www.tomjerry.cn (video links) and fun.youku.com (film entries). It is a
 * small HTTP server on a loopback port that answers proxied requests (the app's URLs stay; runs
 * set http.proxyHost/http.proxyPort to it) and builds the pages from site.tsv in the markup that
 * DataManager reads, eight posts a page, and plain generated pictures for every /img/ URL.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Serves HTTP on a loopback port, and start points the JVM's HTTP proxy at it, so requests for the
 * real page URLs arrive at handle. The constructor sorts the rows of site.tsv into four lists by
 * their first field and skips rows with any other tag. handle chooses a list by host and path,
 * wraps its generated markup in a page, and answers 404 for anything else.
 */
public class SiteStandIn implements HttpHandler {

    public static final int PAGE_SIZE = 8;

    private final List<String[]> texts = new ArrayList<>();
    private final List<String[]> pics = new ArrayList<>();
    private final List<String[]> xuns = new ArrayList<>();
    private final List<String[]> yings = new ArrayList<>();
    private HttpServer server;

    public SiteStandIn() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                SiteStandIn.class.getResourceAsStream("/site.tsv"), StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            String[] fields = line.split("\t");
            List<String[]> entries = fields[0].equals("text") ? texts : fields[0].equals("pic") ? pics
                    : fields[0].equals("xun") ? xuns : fields[0].equals("ying") ? yings : null;
            if (entries != null) {
                entries.add(fields);
            }
        }
        reader.close();
    }

    /** Starts serving on a free loopback port and points the JVM's HTTP proxy setting at it. */
    public SiteStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/img/")) {
            type = path.endsWith(".gif") ? "image/gif" : "image/png";
            body = picture(path);
        } else if (host.equals("www.budejie.com") && path.matches("/(text|pic)/\\d*")) {
            String[] parts = path.split("/");
            // A path such as /text/ has no number, so it is page 1; /pic/2 lists picture rows 8 to
            // 15, and a page past the end gives an empty list instead of an error.
            int page = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            body = page(postList(parts[1].equals("pic") ? pics : texts, page));
        } else if (host.equals("www.tomjerry.cn") && path.equals("/xinxianshi/")) {
            body = page(xunList());
        } else if (host.equals("fun.youku.com") && path.equals("/index/qushi")) {
            body = page(yingList());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] page(String content) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + content
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private String postList(List<String[]> posts, int page) {
        StringBuilder html = new StringBuilder("<div class=\"j-r-list\"><ul>");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            String[] post = posts.get(i);
            html.append("<li><div class=\"j-list-user\">")
                    .append("<img class=\"u-logo lazy\" data-original=\"http://www.budejie.com/img/head")
                    .append(i % 5).append(".png\">")
                    .append("<a class=\"u-user-name\" href=\"#\">").append(escape(post[1])).append("</a>")
                    .append("<span class=\"u-time  f-ib f-fr\">").append(post[2]).append("</span></div>");
            if (post[0].equals("text")) {
                html.append("<div class=\"j-r-list-c-desc\">").append(escape(post[5])).append("</div>");
            } else {
                html.append("<div class=\"j-r-list-c-img\"><img class=\"lazy\" data-original=\"")
                        .append("http://www.budejie.com/img/").append(post[6]).append("\" title=\"")
                        .append(escape(post[5])).append("\"></div>");
            }
            html.append("<ul class=\"j-r-list-tool\"><li class=\"j-r-list-tool-l-up\"><span>").append(post[3])
                    .append("</span></li><li class=\"j-r-list-tool-l-down\"><span>").append(post[4])
                    .append("</span></li></ul></li>");
        }
        return html.append("</ul></div>").toString();
    }

    private String xunList() {
        StringBuilder html = new StringBuilder("<ul class=\"list\">");
        for (String[] xun : xuns) {
            html.append("<li><div class=\"picbox\"><a href=\"").append(xun[3]).append("\"><img src=\"/img/")
                    .append(xun[2]).append("\"></a></div><div class=\"titlebox\"><a href=\"").append(xun[3])
                    .append("\">").append(escape(xun[1])).append("</a></div></li>");
        }
        return html.append("</ul>").toString();
    }

    private String yingList() {
        StringBuilder html = new StringBuilder("<div class=\"yk-row\">");
        for (String[] ying : yings) {
            html.append("<div class=\"v\"><div class=\"v-thumb\"><div class=\"v-pic-real\" ")
                    .append("style=\"background-image:url('http://fun.youku.com/img/").append(ying[4])
                    .append(".png');\"></div></div><a class=\"v-link\" href=\"http://v.youku.com/v_show/id_")
                    .append(ying[4]).append(".html\" title=\"").append(escape(ying[1])).append("\"></a>")
                    .append("<span class=\"v-num\">").append(ying[2]).append("</span>")
                    .append("<span class=\"v-num\">").append(ying[3]).append("</span></div>");
        }
        return html.append("</div>").toString();
    }

    /** A plain picture in a colour taken from its name, as GIF or PNG by the name's ending. */
    private static byte[] picture(String path) throws IOException {
        // Any /img/ URL, on any host, gets the same flat 160 by 120 block of one colour, not a
        // real picture. Its hue comes from the low eight bits of the path's hash code.
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, path.endsWith(".gif") ? "gif" : "png", out);
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
