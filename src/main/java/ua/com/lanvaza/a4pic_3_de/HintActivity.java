/*
 * Shows two hint buttons labelled with their gold prices and returns the choice to the caller as
 * the int extra "hint". That extra is 1 or 2 for the buttons and 0 when the user backs out.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HintActivity extends BaseActivity implements View.OnClickListener {

    Button hint1, hint2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint);

        hint1 = findViewById(R.id.button_hint1);
        hint2 = findViewById(R.id.button_hint2);

        hint1.setOnClickListener(this);
        hint2.setOnClickListener(this);

        // String.replace swaps every "%" in the label for the price, not just the first.
        hint1.setText(getString(R.string.str_hint1).replace("%", hint1gold + ""));
        hint2.setText(getString(R.string.str_hint2).replace("%", hint2gold + ""));
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        switch (v.getId()) {
            case R.id.button_hint1:
                resultIntent.putExtra("hint", 1);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.button_hint2:
                resultIntent.putExtra("hint", 2);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is RESULT_OK in every case, so callers tell a cancel from a pick only by
        // hint being 0.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("hint", 0);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
    }
}
