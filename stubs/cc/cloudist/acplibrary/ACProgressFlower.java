// Small working replacement for the ACProgressFlower library (not to be had here): a progress
// dialog whose spinner turns in the theme colour on a rounded card of the background colour,
// edged in the fade colour.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {
    /** The direction the spinner turns: clockwise, or mirrored for anything else. */
    public static final int CLOCKWISE = 100;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        spinner.setScaleX(builder.direction == CLOCKWISE ? 1 : -1);
        GradientDrawable card = new GradientDrawable();
        card.setColor(builder.bgColor);
        card.setCornerRadius(16);
        card.setStroke(4, builder.fadeColor);
        spinner.setBackground(card);
        spinner.setPadding(24, 24, 24, 24);
        setContentView(spinner);
    }

    public static class Builder {
        private final Context context;
        private int direction, themeColor, bgColor, fadeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
