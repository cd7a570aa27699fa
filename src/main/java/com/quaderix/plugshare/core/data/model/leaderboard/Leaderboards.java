/*
 * Groups three leaderboards, each a list of LeaderboardEntry rows: check-ins, contributors and
 * sharing. Only getters are shown; the lists are not assigned in this class.
 */
package com.quaderix.plugshare.core.data.model.leaderboard;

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
