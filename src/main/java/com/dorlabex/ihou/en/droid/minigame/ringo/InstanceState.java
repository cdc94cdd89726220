/*
 * Keeps a snapshot of a player's score and remaining time: saveFrom copies both out of a Player,
 * and loadTo hands the snapshot back through Player.loadFrom.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.Player;

public class InstanceState {
    private int score;
    private long remainsTimeInMsec;

    /**
     * A new snapshot starts at zero score with Player's full time limit, so loading it gives a
     * fresh game.
     */
    public InstanceState() {
        this.score = 0;
        this.remainsTimeInMsec = Player.TIME_LIMIT_IN_MSEC;
    }

    public void saveFrom(Player player) {
        if (player != null) {
            this.remainsTimeInMsec = player.getRemainsTimeInMsec();
            this.score = player.getScore();
        }
    }

    public void loadTo(Player player) {
        if (player != null) {
            player.loadFrom(this);
        }
    }

    public int getScore() {
        return this.score;
    }

    public long getRemainsTimeInMsec() {
        return this.remainsTimeInMsec;
    }
}
