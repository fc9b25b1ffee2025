/*
 * Rotates a view in 3D about its own centre while the animation runs, moving each of the X, Y and
 * Z angles in a straight line from its start value to its end value. The Android animation
 * framework calls initialize first, which records the centre and creates the Camera. It then calls
 * applyTransformation for each frame, which reads the public angle fields, so changing them
 * mid-run alters the remaining frames.
 */
package net.nortavio.simapp.tools;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D rotatie animatie rond het midden van de view
 */
public final class Flip3DAnimation extends Animation {
    public float rotateXFrom;
    public float rotateXTo;
    public float rotateYFrom;
    public float rotateYTo;
    public float rotateZFrom;
    public float rotateZTo;
    
    private Camera camera;
    private int centerX = 0;
    private int centerY = 0;

    public Flip3DAnimation(float rotateXFrom, float rotateXTo, float rotateYFrom, float rotateYTo, float rotateZFrom, float rotateZTo) {
        this.rotateXFrom = rotateXFrom;
        this.rotateXTo = rotateXTo;
        this.rotateYFrom = rotateYFrom;
        this.rotateYTo = rotateYTo;
        this.rotateZFrom = rotateZFrom;
        this.rotateZTo = rotateZTo;
    }

    @Override
    public void initialize(
            int width,
            int height,
            int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // Integer halving: a view 101 pixels wide gets centerX 50.
        this.centerX = width / 2;
        this.centerY = height / 2;

        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(
            float interpolatedTime, Transformation t) {

        // Linear interpolation: going from 0 to 180 degrees at interpolatedTime 0.5 gives 90
        // degrees.
        float rotateX = this.rotateXFrom + (this.rotateXTo - this.rotateXFrom) * interpolatedTime;
        float rotateY = this.rotateYFrom + (this.rotateYTo - this.rotateYFrom) * interpolatedTime;
        float rotateZ = this.rotateZFrom + (this.rotateZTo - this.rotateZFrom) * interpolatedTime;

        final Matrix matrix = t.getMatrix();

        this.camera.save();
        this.camera.rotateX(rotateX);
        this.camera.rotateY(rotateY);
        this.camera.rotateZ(rotateZ);
        this.camera.getMatrix(matrix);
        this.camera.restore();

        // The Camera rotates about the origin, so the pre-translation moves the view centre to the
        // origin and the post-translation moves it back, making the centre the pivot.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }
}
