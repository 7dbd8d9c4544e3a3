package ua.com.lanvaza.a4pic_3_de;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows one picture of the word (the "image" extra, an asset path such as "data/3/1.png") on the
 * whole screen; a tap on it closes the screen.
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {

    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        image = findViewById(R.id.image);
        // An unreadable asset path leaves the image empty, because getBitmapImage returns null
        // rather than throwing.
        image.setImageBitmap(getBitmapImage(getIntent().getStringExtra("image")));
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
