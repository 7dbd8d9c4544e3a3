package ua.com.lanvaza.a4pic_3_de;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the gold won for a solved word (the "bonus" extra); Next, like Back, returns to
 * PlayingActivity, which then opens the next word.
 */
public class FinalActivity extends BaseActivity implements View.OnClickListener {

    TextView bonus;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        bonus = findViewById(R.id.text_bonus);
        next = findViewById(R.id.button_next);

        // The "%" in the label is replaced with the bonus; a missing extra shows 0.
        bonus.setText(getString(R.string.str_bonus).replace("%", getIntent().getIntExtra("bonus", 0) + ""));
        // The activity itself handles the click, and onClick does not check which view was tapped.
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sets no result, so closing through Next and closing through Back look the same to the
        // caller.
        finish();
    }
}
