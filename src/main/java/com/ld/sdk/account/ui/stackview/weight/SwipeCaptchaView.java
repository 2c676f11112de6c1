/*
 * Image view that plays a swipe captcha. createCaptcha must run after layout and while the
 * drawable is a BitmapDrawable. It scales the image to the view, picks the piece size and gap
 * position and cuts the piece. The caller moves the piece with setCurrentSwipeValue within 0 to
 * getMaxSwipeValue, then calls matchCaptcha, which reports to the callback set earlier. onDraw
 * paints the dark gap, the piece at swipeValue and a white border around the piece.
 */
package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Swipe captcha: a square piece is cut from the shown image at a random spot and drawn at the left
 * edge; the user slides it back over its darkened gap. The image fills the view (fitXY), so view
 * pixels and image pixels match.
 */
public class SwipeCaptchaView extends ImageView {
    private CaptchaMatchCallback matchCallback;
    private Bitmap piece;
    private int pieceSize;
    private int targetX;
    private int targetY;
    private int swipeValue;
    private final Paint gapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Random random = new Random();

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        // 0x99 alpha gives a translucent black over the gap.
        gapPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setOnCaptchaMatchCallback(CaptchaMatchCallback matchCallback) {
        this.matchCallback = matchCallback;
    }

    /**
     * Cuts the piece from the current image, at least one piece width right of the start.
     */
    public void createCaptcha() {
        // Scaling to the view size lets the piece be cut in view pixels, matching the fitXY image
        // on screen.
        Bitmap shown = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(), getWidth(), getHeight(), true);
        // The piece is a third of the height: a 300 px tall view gives 100 px pieces.
        pieceSize = getHeight() / 3;
        // The gap's x lies from pieceSize up to width minus pieceSize minus 1. For width 600 and
        // piece 100, nextInt(400) gives 100 to 499, never over the start position.
        targetX = pieceSize + random.nextInt(getWidth() - 2 * pieceSize);
        // The gap's y keeps the piece inside the image: height 300 with piece 100 gives 0 to 199.
        targetY = random.nextInt(getHeight() - pieceSize);
        piece = Bitmap.createBitmap(shown, targetX, targetY, pieceSize, pieceSize);
        resetCaptcha();
    }

    /**
     * Puts the piece back at the start.
     */
    public void resetCaptcha() {
        swipeValue = 0;
        invalidate();
    }

    /**
     * The seek range: the piece can travel from the left edge to the right edge.
     */
    public int getMaxSwipeValue() {
        // The piece can travel until its right edge meets the view's: width 600 with piece 100
        // gives 500.
        return getWidth() - pieceSize;
    }

    /**
     * swipeStartTime is not read; only the position is stored and redrawn.
     */
    public void setCurrentSwipeValue(int value, long swipeStartTime) {
        swipeValue = value;
        invalidate();
    }

    /**
     * A drop within a tenth of the piece width of the gap matches.
     */
    public void matchCaptcha() {
        // The tolerance uses integer division: a 100 px piece allows 10 px, so a gap at x = 250
        // matches drops from 240 to 260. matchCallback must be set before this runs.
        if (Math.abs(swipeValue - targetX) <= pieceSize / 10) {
            matchCallback.onCaptchaMatched(this);
        } else {
            matchCallback.onCaptchaFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before createCaptcha there is no piece, so only the plain image is drawn.
        if (piece != null) {
            // The gap is drawn first and the piece over it, so a correctly placed piece covers the
            // dark square.
            canvas.drawRect(targetX, targetY, targetX + pieceSize, targetY + pieceSize, gapPaint);
            canvas.drawBitmap(piece, swipeValue, targetY, null);
            canvas.drawRect(swipeValue, targetY, swipeValue + pieceSize, targetY + pieceSize, borderPaint);
        }
    }
}
