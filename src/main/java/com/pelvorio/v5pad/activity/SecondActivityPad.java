package com.pelvorio.v5pad.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvorio.v5.R;
import com.pelvorio.v5pad.fragment.TagFragmentPad;

/**
 * Host of the pad screens: shows the fragment named by the "view" extra, with the "vipUser" extra
 * as its argument, under a title bar that follows setTitle.
 */
public class SecondActivityPad extends AppCompatActivity {

    private TextView padTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_pad);
        padTitle = findViewById(R.id.pad_title);
        if ("tag".equals(getIntent().getStringExtra("view"))) {
            Bundle args = new Bundle();
            args.putSerializable("vipUser", getIntent().getSerializableExtra("vipUser"));
            TagFragmentPad fragment = new TagFragmentPad();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        padTitle.setText(title);
    }
}
