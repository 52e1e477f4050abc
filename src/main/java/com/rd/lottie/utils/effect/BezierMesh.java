/*
 * Bends the base grid with cubic curves. The left and right edges are Bézier curves from the
 * corner points through the control points that updateControl sets. Each row is then a horizontal
 * cubic from the left edge to the right edge, and its two middle controls slide linearly from the
 * top pair to the bottom pair. The control points stay at (0,0) until updateControl copies values
 * in.
 */
package com.rd.lottie.utils.effect;

import android.graphics.PointF;

public class BezierMesh extends Mesh {
    private PointF cpT0, cpT1, cpB0, cpB1, cpL0, cpL1, cpR0, cpR1;
    private PointF[] bezierL, bezierR;

    public BezierMesh() {
        this(HORIZONTAL_SPLIT, VERTICAL_SPLIT);
    }

    public BezierMesh(int hor, int ver) {
        super(hor, ver);
        TAG = "BezierMesh";
        cpT0 = new PointF();
        cpT1 = new PointF();
        cpB0 = new PointF();
        cpB1 = new PointF();
        cpL0 = new PointF();
        cpL1 = new PointF();
        cpR0 = new PointF();
        cpR1 = new PointF();
        // These arrays hold references to the inherited corner objects, so corner changes made in
        // place with set are seen by build. Replacing tl, bl, tr or br with new objects would
        // leave the arrays pointing at the old ones.
        bezierL = new PointF[]{tl, cpL0, cpL1, bl};
        bezierR = new PointF[]{tr, cpR0, cpR1, br};

    }

    /**
     * The parameters arrive interleaved as top, left, top, right, bottom, left, bottom, right.
     * Each is copied into its own field, so the caller may reuse its objects.
     */
    public synchronized void updateControl(PointF cpT0, PointF cpL0, PointF cpT1, PointF cpR0,
                                           PointF cpB0, PointF cpL1, PointF cpB1, PointF cpR1) {
        this.cpT0.set(cpT0);
        this.cpL0.set(cpL0);
        this.cpT1.set(cpT1);
        this.cpR0.set(cpR0);
        this.cpB0.set(cpB0);
        this.cpL1.set(cpL1);
        this.cpB1.set(cpB1);
        this.cpR1.set(cpR1);

    }

    @Override
    public synchronized void build() {
        int ver = getHeight() + 1;
        int hor = getWidth() + 1;
        // One four-slot array is reused for every column; fromBezier only reads from it.
        PointF[] tempBezier = new PointF[4];
        for (int i = 0; i < ver; i++) {
            float fracY = (float) i / (ver - 1);

            PointF l0 = fromBezier(bezierL, fracY);
            PointF r0 = fromBezier(bezierR, fracY);
            PointF T0 = lerp(cpT0, cpB0, fracY);
            PointF T1 = lerp(cpT1, cpB1, fracY);

            for (int j = 0; j < hor; j++) {
                final int index = (j + i * hor);
                float fracX = (float) j / (hor - 1);
                tempBezier[0] = l0;
                tempBezier[1] = T0;
                tempBezier[2] = T1;
                tempBezier[3] = r0;

                PointF k1 = fromBezier(tempBezier, fracX);
                mVertices[index * 2] = k1.x;
                mVertices[index * 2 + 1] = k1.y;
            }
        }
    }

    /**
     * Evaluates the four-point cubic by de Casteljau's repeated lerp. The first three lerps make
     * fresh points, so the lerpSelf calls after them overwrite only those temporaries and never
     * the inputs. At fraction 0.5 with x values 0, 0, 1, 1, the steps give 0, 0.5 and 1, then 0.25
     * and 0.75, then 0.5.
     */
    private PointF fromBezier(PointF[] bezier, float fracY) {
        PointF l0 = bezier[0];
        PointF l1 = bezier[1];
        PointF l2 = bezier[2];
        PointF l3 = bezier[3];

        PointF l0l1 = lerp(l0, l1, fracY);
        PointF l1l2 = lerp(l1, l2, fracY);
        PointF l2l3 = lerp(l2, l3, fracY);
        PointF l0l1l2 = lerpSelf(l0l1, l1l2, fracY);
        PointF l1l2l3 = lerpSelf(l1l2, l2l3, fracY);
        return lerpSelf(l0l1l2, l1l2l3, fracY);
    }
}
