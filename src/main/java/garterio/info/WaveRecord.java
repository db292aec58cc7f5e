/*
 * A record of one wave: the firing point, tick and bullet power.
 */
package garterio.info;

import java.awt.geom.Point2D;

public class WaveRecord {

    // * --------------------------------------------------------
    // * GETTERS
    // * --------------------------------------------------------

    public Point2D getShootPoint() {
        return shootPoint;
    }

    public long getShootTime() {
        return shootTime;
    }

    public double getBulletPower() {
        return bulletPower;
    }

    // * --------------------------------------------------------

    public WaveRecord(Point2D shootPos, long shootTime, double bulletPower) {
        // Copies the coordinates, because callers pass Point2D objects that they later overwrite
        // with setLocation.
        this.shootPoint = new Point2D.Double(shootPos.getX(), shootPos.getY());
        this.shootTime = shootTime;
        this.bulletPower = bulletPower;
    }

    // * --------------------------------------------------------
    
    private Point2D shootPoint;
    private long shootTime;
    private double bulletPower;

}
