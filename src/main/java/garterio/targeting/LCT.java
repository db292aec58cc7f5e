/*
 * Circular-prediction aiming: steps the enemy forward one tick at a time from its next position,
 * with its current speed and per-tick heading change. It returns a Shoot once a bullet fired from
 * our next position would have flown as far as the predicted point.
 */
package garterio.targeting;

import garterio.info.EnemyInfo;
import garterio.info.SelfInfo;
import garterio.misc.Const;
import garterio.misc.Physics;

public class LCT
{
	
	public Shoot execute(SelfInfo self, EnemyInfo enemy, double bulletPower)
	{
		double Ven = enemy.getVelocity();
		double Vbl = Physics.getBulletVelocity(bulletPower);
		double ChHead = enemy.getHeadingChange();
		double Head = enemy.getHeading() + ChHead;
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
			double dY = predictY - self.getNextPosition().getY();

			// prediction left the field: aim there with the power that arrives in t ticks
			if(!Const.MOVING_FIELD.contains(predictX, predictY)) {
				// The clamped power sets bullet speed to S_hit/t, so the bullet arrives in t
				// ticks: 300 units in 20 ticks gives speed 15 and power 5/3.
				bulletPower = Physics.getBulletPower(S_hit/t);
				return new Shoot(
					Math.atan2(dX, dY),
					bulletPower);
			}
			else {

				Sbl += Vbl;
				Head += ChHead;
			
				if(Sbl >= S_hit)
					return new Shoot(
						Math.atan2(dX, dY),
						bulletPower);
			}
			
		} while(true);
	}
	
}
