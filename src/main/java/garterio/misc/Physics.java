/*
 * Static Robocode rule formulas linking bullet power to speed, gun heat, damage and energy
 * regained, plus collision damage.
 */
package garterio.misc;

public class Physics
{
	public static double getBulletVelocity(double bulletPower)
	{
		return 20 - 3*bulletPower;
	}
	
	public static double getBulletPower(double bulletVelocity)
	{
		// Inverts getBulletVelocity and clamps the result to 0.1..3, so speed 15 gives 5/3 and
		// speed 8 gives 3.
		double bp = (20 - bulletVelocity) / 3;
		return (bp > 3) ? 3 : 
			(bp < .1 ? .1 : bp);
	}
	
	public static double getGunHeat(double bulletPower)
	{
		return 1 + bulletPower/5;
	}
	
	public static double getDamageOnBulletHit(double bulletPower)
	{
		// The bonus applies only above power 1: power 3 gives 12+4=16.
		return 4*bulletPower + Math.max(0, 2*(bulletPower - 1));
	}
	
	public static double getEnergyBackOnBulletHit(double bulletPower)
	{
		return 3*bulletPower;
	}
	
	public static double getDamageOnRobotHit()
	{
		return 0.6;
	}
	
	public static double getDamageOnWallHit(double velocityChange)
	{
		return Math.max(0, Math.abs(velocityChange)/2 - 1);
	}
	
}
