/*
 * Activity with one text field and one button; a tap on the button starts speech recognition
 * through SpeechHelper2, and the recognized text replaces the field's content.
 */
package com.lanlelio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdmst.activity.R;
import com.lanlelio.util.yuyin.SpeechHelper2;
import com.lanlelio.util.yuyin.SpeechResultCallback;

//语音输入
public class SpeechDemo extends AppCompatActivity implements View.OnClickListener{
    private EditText inputText;
    private Button speakButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_demo);
        inputText = (EditText)findViewById(R.id.demo_txt);
        speakButton = (Button)findViewById(R.id.demo_ibn);
        speakButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.demo_ibn:
                // The callback overwrites any existing text rather than appending to it, then
                // focuses the field and puts the cursor after the last character so typing
                // continues at the end.
                SpeechHelper2.startRecognition(this, new SpeechResultCallback() {
                    @Override
                    public void onResult(String result) {
                        inputText.setText(result);
                        inputText.requestFocus();
                        inputText.setSelection(result.length());
                    }
                });
                break;
        }
    }
}
