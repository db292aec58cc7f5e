/*
 * Holds shared robot colours, body size and battle-field geometry as statics. The constructor
 * fills the gun cooling rate and both rectangles from the robot, so it must run before anything
 * reads them; until then the rectangles stay empty.
 */
package garterio.misc;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import robocode.AdvancedRobot;

public class Const
{
	public static final Color ROBOT_COLOR = new Color(96, 160, 255);
	public static final Color GUN_COLOR = Color.red;
	public static final Color RADAR_COLOR = new Color(255, 64, 64);
	
	public static final double ROBOT_SIZE = 36;
	public static final double ROBOT_HALF_SIZE = ROBOT_SIZE/2;
	
	public static double GUN_COOLING_RATE;	
	public static final Rectangle2D BATTLE_FIELD = new Rectangle2D.Double();
	public static final Rectangle2D MOVING_FIELD = new Rectangle2D.Double();
	
	public Const(AdvancedRobot bot)
	{
		double width = bot.getBattleFieldWidth();
		double height = bot.getBattleFieldHeight();
		
		GUN_COOLING_RATE = bot.getGunCoolingRate();
		BATTLE_FIELD.setRect(0, 0, width, height);
		// Insetting by half a body keeps the robot's centre off the walls: an 800x600 field gives
		// a box from 18,18 to 782,582.
		MOVING_FIELD.setRect(ROBOT_HALF_SIZE, ROBOT_HALF_SIZE, 
			width - ROBOT_SIZE, height - ROBOT_SIZE);
	}
	
	
}
