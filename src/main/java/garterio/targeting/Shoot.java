/*
 * setData copies another result's values into this instance, and the no-argument constructor
 * leaves both values at zero.
 */
package garterio.targeting;

/**
 * Defines results of targeting processing - 
 * bullet absolute bearing and power.
 */
public class Shoot
{
	/**
	 * Radians, as produced by atan2(dX, dY) in the targeting code.
	 */
	private double AbsBearing;
	private double BulletPower;

	public void setData(Shoot sht)
	{
		AbsBearing = sht.getAbsoluteBearing();
		BulletPower = sht.getBulletPower();
	}
	
	public double getAbsoluteBearing()
	{
		return AbsBearing;
	}
	
	public double getBulletPower()
	{
		return BulletPower;
	}
	
	public Shoot()
	{
		
	}
	
	public Shoot(double shtBear, double blPower)
	{
		AbsBearing = shtBear;
		BulletPower = blPower;
	}
}
