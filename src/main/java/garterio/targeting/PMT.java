/*
 * Pattern-matching aim. setData appends each tick's enemy velocity and heading change to a shared
 * history of at most 600 records. getPatternMatching finds the past window most like the latest
 * eight records and stores the index just after it. execute replays the records from that index to
 * move the enemy until a bullet would reach it, so getPatternMatching must return true first.
 */
package garterio.targeting;

import garterio.info.EnemyInfo;
import garterio.info.SelfInfo;
import garterio.misc.Const;
import garterio.misc.Physics;

import java.util.Vector;

public class PMT
{
	private static final int DATA_LENGTH = 300*2;
	private static final int MATCHING_LENGTH = 8;
	private static final int PMT_ENABLE_THRESHOLD = 100;
	/**
	 * Static, so every PMT instance feeds and reads one history.
	 */
	private static Vector data = new Vector();
	private int MatchingIndex;

	
	public void setData(double velocity, double headingChange)
	{
		data.addElement(new PMTrecord(velocity, headingChange));
		if(data.size() > DATA_LENGTH)
			data.removeElementAt(0);
	}
	
	public PMTrecord getData(int elementIndex)
	{
		if(elementIndex >= data.size())
			return null;
		return (PMTrecord)data.elementAt(elementIndex);
	}
	
	public boolean getPatternMatching()
	{
		if(data.size() < PMT_ENABLE_THRESHOLD)
			return false;

		double minDiff = Double.POSITIVE_INFINITY;
		int startKeyPattern = data.size() - MATCHING_LENGTH; // key pattern: the most recent records
		
		// Windows start at least 44 before the key, so at least 44 records follow each match
		// index; with 100 records, i runs 0..48.
		for(int i=0; i <= startKeyPattern - 44; i++) 
		{
			double diff = 0;
			for(int j=0; j<MATCHING_LENGTH; j++) {
				PMTrecord keyPattern =getData(startKeyPattern + j);
				PMTrecord  samplePattern =getData(i + j);
				diff += samplePattern.getDifference(keyPattern);				
			}
			if(diff < minDiff) {
				minDiff = diff;
				// This is the first record to replay; strict comparison keeps the earliest window
				// on ties.
				MatchingIndex = i + MATCHING_LENGTH;
			}
		}
		
		return true;
	}
	
	public int getMatchingIndex()
	{
		return MatchingIndex;
	}
	
	public Shoot execute(SelfInfo self, EnemyInfo enemy, double bulletPower)
	{
		int index = getMatchingIndex();

		double Ven = getData(index).getVelocity();
		double Vbl = Physics.getBulletVelocity(bulletPower);
		double Head = enemy.getHeading() + getData(index).getHeadingChange();
		double predictX = enemy.getNextPosition().getX();
		double predictY = enemy.getNextPosition().getY();
		double Sbl=0;
		int t=0;

		do {
			t++;
			predictX += Ven*Math.sin(Head);
			predictY += Ven*Math.cos(Head);

			double S_hit = self.getNextPosition().distance(predictX, predictY);
			double dX= predictX - self.getNextPosition().getX();
			double dY= predictY - self.getNextPosition().getY();

			// prediction left the field: aim there with the power that arrives in t ticks
			if(!Const.MOVING_FIELD.contains(predictX, predictY)) {
				bulletPower = Physics.getBulletPower(S_hit/t);
				return new Shoot(
					Math.atan2(dX, dY),
					bulletPower);
			}
			else {

				Sbl += Vbl;

				// recorded pattern ran out: aim at the prediction if the bullet reaches it, else keep the current gun heading
				if(getData(index + t) == null)
					return new Shoot(Sbl >= S_hit ? Math.atan2(dX, dY) : self.getGunHeading(), bulletPower);
				else {
					Ven = getData(index + t).getVelocity();
					// Heading change accumulates while velocity is replaced each step, so the path
					// curves as the recorded one did.
					Head += getData(index + t).getHeadingChange();
				}

				if(Sbl >= S_hit)
					return new Shoot(
						Math.atan2(dX, dY),
						bulletPower);
			}

		} while(true);
	}
	
}
