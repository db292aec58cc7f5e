package garterio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * Runs one battle in the Robocode engine on the standard 800x600 field, with the robots loaded
 * from the ROBOTPATH the build fills, and keeps every turn and the results by robot index.
 */
class Battle {

    final List<ITurnSnapshot> turns = new ArrayList<ITurnSnapshot>();
    BattleResults[] results;

    Battle(int rounds, String robots) {
        File home = new File(System.getProperty("robocode.home"));
        // The engine is given this directory as its home; it is created first so a fresh build
        // still has one.
        home.mkdirs();
        RobocodeEngine engine = new RobocodeEngine(home);
        engine.addBattleListener(new BattleAdaptor() {
            public void onTurnEnded(TurnEndedEvent event) {
                // Turns from every round land in one list, so readers filter by getRound.
                turns.add(event.getTurnSnapshot());
            }

            public void onBattleCompleted(BattleCompletedEvent event) {
                // Results are by robot index, not by rank: index 0 is the first robot named in the
                // robots string.
                results = event.getIndexedResults();
            }
        });
        // The true argument waits until the battle is over, so turns and results are filled when
        // the constructor returns.
        engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
                engine.getLocalRepository(robots)), true);
        engine.close();
    }
}
