package com.pelvorio.v5;

import androidx.appcompat.app.AppCompatActivity;

// Article page of the wider app; the first commit only opens it, so it is left empty here.
public class ScWrittingActivity extends AppCompatActivity {
}
