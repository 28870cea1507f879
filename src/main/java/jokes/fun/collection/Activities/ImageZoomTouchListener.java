/*
 * Lets the user drag and pinch-scale an ImageView by editing a Matrix. On each touch event it
 * rebuilds imageMatrix from savedMatrix, the snapshot taken when a gesture starts, then applies
 * the result to the view. touchMode tracks the gesture: 1 while one finger drags, 2 while two
 * fingers zoom, and 0 otherwise.
 */
package jokes.fun.collection.Activities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageZoomTouchListener implements View.OnTouchListener {

    final SingleJokesPicture picture;

    Matrix imageMatrix;
    Matrix savedMatrix;
    int touchMode;
    PointF startPoint;
    PointF midPoint;
    float oldDistance;


    public ImageZoomTouchListener(SingleJokesPicture singleJokesPicture) {
        picture = singleJokesPicture;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        touchMode = 0;
        startPoint = new PointF();
        midPoint = new PointF();
        oldDistance = 1.0F;
    }

    /**
     * Straight-line distance between the first two pointers; it is called only for two-pointer
     * events, since getX(1) needs a second pointer.
     */
    private static float spacing(MotionEvent motionevent) {
        float f = motionevent.getX(0) - motionevent.getX(1);
        float f1 = motionevent.getY(0) - motionevent.getY(1);
        return (float) Math.sqrt(f * f + f1 * f1);
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        ImageView imageview = (ImageView) view;
        // Masking with 0xff drops the pointer-index bits, so the cases match ACTION_DOWN (0), UP
        // (1), MOVE (2), POINTER_DOWN (5) and POINTER_UP (6).
        switch (motionevent.getAction() & 0xff) {
            case 0: // '\0'
                // Snapshotting here makes each move apply the total offset from the start point,
                // rather than adding up per-event deltas.
                savedMatrix.set(imageMatrix);
                startPoint.set(motionevent.getX(), motionevent.getY());
                touchMode = 1;
                break;

            case 5: // '\005'
                oldDistance = spacing(motionevent);
                // Pinches that start with the fingers 10 pixels or less apart are ignored, which
                // also keeps the later division by oldDistance away from tiny values.
                if (oldDistance > 10F) {
                    savedMatrix.set(imageMatrix);
                    midPoint.set((motionevent.getX(0) + motionevent.getX(1)) / 2.0F, (motionevent.getY(0) + motionevent.getY(1)) / 2.0F);
                    touchMode = 2;
                }
                break;

            // Lifting any finger ends the gesture, so after a pinch the remaining finger does not
            // drag until a fresh down event.
            case 6: // '\006'
            case 1: // '\001'
                touchMode = 0;
                break;

            case 2: // '\002'
                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(motionevent.getX() - startPoint.x, motionevent.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float f = spacing(motionevent);
                    if (f > 10F) {
                        imageMatrix.set(savedMatrix);
                        // The scale is relative to the gesture start: fingers going from 100 to
                        // 150 pixels apart give 1.5, applied to the saved matrix around the saved
                        // midpoint.
                        float f1 = f / oldDistance;
                        imageMatrix.postScale(f1, f1, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        // The matrix is pushed on every event, and returning true claims the gesture so later move
        // events keep arriving.
        imageview.setImageMatrix(imageMatrix);
        return true;
    }
}
