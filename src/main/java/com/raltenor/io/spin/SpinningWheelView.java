package com.raltenor.io.spin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Draws ten labels in a ring and rotates the whole view on spin. The result is drawn at random
 * after the spin and does not depend on where the rotation stops.
 */
public class SpinningWheelView extends View {
    private Paint paint;
    private List<String> numbers; // List of numbers to be displayed
    private String selectedNumber; // Track the selected number (initially null)
    private boolean isSpinning = false; // Track if the wheel is currently spinning
    private boolean isAnimationComplete = false; // Track if the spin animation is complete
    private static final int SPIN_DURATION = 4000; // Duration of spin animation in milliseconds
    private static final int RESULT_DELAY = 4000; // Delay before showing the spin result in milliseconds

    public SpinningWheelView(Context context) {
        super(context);
        init();
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinningWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numbers = new ArrayList<>();
        // Populate the numbers list up to 10
        numbers.add("1");
        numbers.add("2");
        numbers.add("3");
        numbers.add("4");
        numbers.add("5");
        numbers.add("6");
        numbers.add("7");
        numbers.add("8");
        numbers.add("9");
        numbers.add("10");
        selectedNumber = null; // Initialize selected number as null
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Center point of the wheel
        float centerX = width / 2f;
        float centerY = height / 2f;

        // With ten labels each one is 36° apart. Angle 0 is to the right of centre, and angles
        // grow clockwise because screen y points down.
        float angleStep = 360f / numbers.size();
        float angle = 0;

        // Draw each number along the circumference of the wheel
        for (String number : numbers) {
            // The radii are a quarter of width and of height, so an 800x400 view gives radii of
            // 200 and 100, an ellipse. drawText places the baseline start on the ring.
            float x = centerX + width / 4f * (float) Math.cos(Math.toRadians(angle));
            float y = centerY + height / 4f * (float) Math.sin(Math.toRadians(angle));

            paint.setTextSize(40);
            canvas.drawText(number, x, y, paint);

            // Move to the next angle for the next number
            angle += angleStep;
        }

        // Draw the number that indicates the spin result
        if (selectedNumber != null && isAnimationComplete) {
            // Centred across by the measured text width. Adding half the text size lowers the
            // baseline so the digits sit roughly on the centre.
            float spinResultX = centerX - paint.measureText(selectedNumber) / 2;
            float spinResultY = centerY + paint.getTextSize() / 2;
            canvas.drawText(selectedNumber, spinResultX, spinResultY, paint);
        }
    }

    // Method to spin the wheel
    public void spin() {
        // The guard holds for about 8 s: the 4000 ms spin plus the 4000 ms result delay.
        if (isSpinning) return; // Avoid multiple spins while spinning

        isSpinning = true;
        isAnimationComplete = false; // Hide the last result while this spin turns
        float fromDegrees = 0f;
        // The total turn lies between 720° and 1080°. Every spin starts from 0°, so a following
        // spin begins back at the start angle.
        float toDegrees = 360f * 2 + getRandomRotation(); // Random spin between 2 full rotations and a random angle

        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(SPIN_DURATION); // Duration of the spin animation
        // Only the drawing keeps the final angle; the view's rotation property is not changed.
        rotateAnimation.setFillAfter(true); // Keep the rotation after the animation ends
        rotateAnimation.setInterpolator(new DecelerateInterpolator()); // Use decelerate interpolator for slowing down
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Ignore, do nothing on animation start
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until the delayed task runs, any redraw shows the previous result, if there is
                // one.
                isAnimationComplete = true; // Set the flag to indicate the animation is complete
                // Delay for the result to be shown after the rotation stops
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An index from 0 to 9 with equal chance, independent of the angle the
                        // wheel stopped at.
                        selectedNumber = numbers.get(getRandomNumber()); // Generate a random number
                        invalidate(); // Redraw the view to show the result
                        // Cleared only after the result is set, so spin() cannot start again
                        // before the result appears.
                        isSpinning = false; // Reset spinning state
                    }
                }, RESULT_DELAY); // Delay before showing the spin result
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Ignore, do nothing on animation repeat
            }
        });

        startAnimation(rotateAnimation);
    }

    // Helper method to get a random number for the spin result
    private int getRandomNumber() {
        Random random = new Random();
        return random.nextInt(numbers.size());
    }

    // Helper method to get a random rotation angle for the spin
    private float getRandomRotation() {
        Random random = new Random();
        return random.nextFloat() * 360f;
    }

    /**
     * Null until the first spin finishes. During a later spin it still returns the previous
     * result.
     */
    public String getSelectedNumber() {
        return selectedNumber;
    }


}
