/*
 * Groups three lists of leaderboard entries: checkins, contributers and sharing. Each getter
 * returns the held list as is, which is null if it was never set.
 */
package com.brarator.plugshare.data.model.leaderboard;

import java.util.List;

public class Leaderboards {

    private List<LeaderboardEntry> checkins;
    private List<LeaderboardEntry> contributers;
    private List<LeaderboardEntry> sharing;

    public List<LeaderboardEntry> getCheckins() {
        return checkins;
    }

    public List<LeaderboardEntry> getContributers() {
        return contributers;
    }

    public List<LeaderboardEntry> getSharing() {
        return sharing;
    }
}
