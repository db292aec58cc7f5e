package wiki.rmove;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;

public class RaikoNMT { 
	static final double BEST_DISTANCE = 525;
	static double circleDir = 1;
	static double enemyFirePower;
	static double enemyEnergy;
	AdvancedRobot robot;

	public void onScannedRobot(ScannedRobotEvent e) {
		Point2D.Double robotLocation = new Point2D.Double(robot.getX(), robot.getY());
		double enemyAbsoluteBearing = robot.getHeadingRadians() + e.getBearingRadians();
		double enemyDistance = e.getDistance();

		// Enemy location
		projectMotion(robotLocation, enemyAbsoluteBearing, enemyDistance);

		// track energy drops for firepower detection
		enemyEnergy -= e.getEnergy();
		if (enemyEnergy >= 0.1 && enemyEnergy <= 3) { enemyFirePower = enemyEnergy; }
		enemyEnergy = e.getEnergy();

		// battlefield narrowed roughly to range of movement
		Rectangle2D.Double BF = new Rectangle2D.Double(18, 18, 800-36, 600-36);

		// shrink the angle offset until the destination lies inside the field
		double distDelta = Math.PI/2 + 0.02 + (enemyDistance > BEST_DISTANCE ? -0.1 : 0.5);
		Point2D.Double newDestination;
		while (!BF.contains(newDestination = projectMotion(robotLocation, enemyAbsoluteBearing+circleDir*(distDelta-=0.02), 170)));

		// unpredictability
		double theta=0.5952*(20-3*enemyFirePower)/enemyDistance;
		// change direction at random or when squeezed by the walls
		if (Math.random() > Math.pow(theta,theta) || distDelta<Math.PI/5||(distDelta<Math.PI/3.5 && enemyDistance<400)) {
			circleDir = -circleDir;
		}
		theta = absoluteBearing(robotLocation, newDestination)-robot.getHeadingRadians();
		// Negative cosine drives backward, so the robot turns at most a quarter turn; tan keeps
		// the turn small near straight ahead or behind.
		robot.setAhead(100*Math.cos(theta));
		robot.setTurnRightRadians(Math.tan(theta));
	}

	// project a point by absolute heading and distance
	private static final Point2D.Double projectMotion(Point2D.Double loc, double heading, double distance) {
		return new Point2D.Double(loc.x+distance*Math.sin(heading), loc.y+distance*Math.cos(heading));
	}

	private static final double absoluteBearing(Point2D.Double source, Point2D.Double target) {
		return Math.atan2(target.x - source.x, target.y - source.y);
	}
	
	public RaikoNMT(AdvancedRobot robot){ this.robot=robot; }
}
