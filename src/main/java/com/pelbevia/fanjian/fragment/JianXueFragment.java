/*
 * Drives a drawing pad made of a WriteView, a SeekBar for stroke width, a colour button that
 * reveals four colour choices, and an eraser. onCreateView inflates the layout and wires every
 * control to this fragment's listeners; initDatas does nothing. Picking a colour sets the paint,
 * shows that colour on the colour button and hides the four choices again. The eraser and the
 * start of any drag on the width bar both clear the whole drawing.
 */
package com.pelbevia.fanjian.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.view.WriteView;

public class JianXueFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener{

    private final String TAG = "JianXueFragment";
    private WriteView writeView;
    private SeekBar seekBar;
    private Button colorBtn,redBtn,blueBtn,greenBtn,blackBtn;
    private ImageView eraseIv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianxue, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
    }

    @Override
    protected void initViews(View view) {
        writeView = (WriteView) view.findViewById(R.id.writeview);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // A range of 0 to 90 maps to widths 10 to 100 in onProgressChanged. The listener is
        // attached after setProgress(0), so WriteView keeps its own starting width until the bar
        // moves.
        seekBar.setMax(90);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        colorBtn = (Button) view.findViewById(R.id.color_btn);
        colorBtn.setOnClickListener(this);
        redBtn = (Button) view.findViewById(R.id.red_btn);
        redBtn.setOnClickListener(this);
        blueBtn = (Button) view.findViewById(R.id.blue_btn);
        blueBtn.setOnClickListener(this);
        greenBtn = (Button) view.findViewById(R.id.green_btn);
        greenBtn.setOnClickListener(this);
        blackBtn = (Button) view.findViewById(R.id.black_btn);
        blackBtn.setOnClickListener(this);
        eraseIv = (ImageView) view.findViewById(R.id.erase_iv);
        eraseIv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Adds 10, so the thinnest stroke is 10; e.g. progress 35 gives width 45.
        writeView.setPaintWidth( progress + 10);
        
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar clears the whole drawing, the same call the eraser makes.
        writeView.clear();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.color_btn:
                // Only reveals the four choices; the paint colour changes when one of them is
                // clicked.
                redBtn.setVisibility(View.VISIBLE);
                blueBtn.setVisibility(View.VISIBLE);
                greenBtn.setVisibility(View.VISIBLE);
                blackBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.red_btn:
                // Each choice sets the paint, shows the colour on the colour button and hides all
                // four choices; the green, blue and black cases repeat this with their own colour.
                writeView.setPaintColor(Color.RED);
                colorBtn.setBackgroundColor(Color.RED);
                redBtn.setVisibility(View.GONE);
                blueBtn.setVisibility(View.GONE);
                greenBtn.setVisibility(View.GONE);
                blackBtn.setVisibility(View.GONE);
                break;
            case R.id.green_btn:
                writeView.setPaintColor(Color.GREEN);
                colorBtn.setBackgroundColor(Color.GREEN);
                redBtn.setVisibility(View.GONE);
                blueBtn.setVisibility(View.GONE);
                greenBtn.setVisibility(View.GONE);
                blackBtn.setVisibility(View.GONE);
                break;
            case R.id.blue_btn:
                writeView.setPaintColor(Color.BLUE);
                colorBtn.setBackgroundColor(Color.BLUE);
                redBtn.setVisibility(View.GONE);
                blueBtn.setVisibility(View.GONE);
                greenBtn.setVisibility(View.GONE);
                blackBtn.setVisibility(View.GONE);
                break;
            case R.id.black_btn:
                writeView.setPaintColor(Color.BLACK);
                colorBtn.setBackgroundColor(Color.BLACK);
                redBtn.setVisibility(View.GONE);
                blueBtn.setVisibility(View.GONE);
                greenBtn.setVisibility(View.GONE);
                blackBtn.setVisibility(View.GONE);
                break;
            case R.id.erase_iv:
                writeView.clear();
                break;
            default:
                break;
        }
    }
}
