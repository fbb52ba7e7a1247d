/*
 * Corner shape that draws a quarter-circle and its shadow for the top-left corner in a rounded
 * shape.
 */
package unnamed;

public final class RoundedCornerTreatment extends ChannelUtils {
    @Override
    public final void getCornerPath(CornerPath path, float size, float scale) {
        // Size 10 with scale 0.5 gives radius 5, diameter 10 and an arc box from (0,0) to (10,10).
        float radius = scale * size;
        // The path starts at (0, radius), facing 180 degrees, with a 90-degree sweep.
        path.reset(0.0f, radius, 180.0f, 90.0f);
        float diameter = radius * 2.0f;
        ArcOperation topLeftArcShadow = new ArcOperation(0.0f, 0.0f, diameter, diameter);
        topLeftArcShadow.startAngle = 180.0f;
        topLeftArcShadow.sweepAngle = 90.0f;
        path.operations.add(topLeftArcShadow);
        ArcShadowOperation topLeftCornerPathShadowOperation = new ArcShadowOperation(topLeftArcShadow);
        // The connecting shadow is added before the arc shadow so the shadow follows on from the
        // previous edge at 180 degrees.
        path.addConnectingShadow(180.0f);
        path.shadowOperations.add(topLeftCornerPathShadowOperation);
        path.currentShadowAngle = 270.0f;
        float centerX = (0.0f + diameter) * 0.5f;
        float halfDiameter = (diameter - 0.0f) / 2.0f;
        // At 270 degrees cos is 0 and sin is -1, so the end point is (radius, 0); with radius 5 it
        // is (5, 0). The arc box is square, so centerX also serves as the y center.
        path.endX = (float) Math.cos(Math.toRadians(270.0d)) * halfDiameter + centerX;
        path.endY = halfDiameter * (float) Math.sin(Math.toRadians(270.0d)) + centerX;
    }
}
