/*
 * One tick of recorded enemy motion; getDifference sums absolute gaps, so speeds 8 and 6 with
 * turns 0.1 and 0 score 2.1.
 */
package garterio.targeting;

public class PMTrecord 
{
	private double Velocity;
	private double HeadingChange;
	
	public double getDifference(PMTrecord sample)
	{
		double dvlc =  Math.abs(Velocity - sample.getVelocity());
		double dheadchg =  Math.abs(HeadingChange - sample.getHeadingChange());
		return dvlc + dheadchg; 
	}
		
	public double getVelocity()
	{
		return Velocity;
	}
	
	public double getHeadingChange()
	{
		return HeadingChange;
	}
	
	public PMTrecord(double velocity, double headingChange)
	{
		Velocity = velocity;
		HeadingChange = headingChange;
	}
	
}
