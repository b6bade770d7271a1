package com.evrovik.doctor.activity.fragment.chat.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams known to the IM service, cached by id. Team updates and removals from the IM service refresh
 * the cache and reach the registered listeners on the main thread.
 */
public class TeamDataManager {

    /**
     * Told when a team's info is loaded or the team is removed. Screens override the methods they
     * need.
     */
    public interface TeamInfoListener {
        /** A team was loaded or changed. */
        default void refresh(Team team) {
        }

        /** A team was loaded or changed. */
        default void onTeamLoaded(Team team) {
        }

        /** The IM service reported a team id. */
        default void onIdLoaded(String id) {
        }

        /** A team was removed. */
        default void onTeamRemoved(Team team) {
        }
    }

    /**
     * Told when a team changes or ends for this user.
     */
    public interface TeamChangeListener {
        /** A team changed. */
        default void changeTeam(Team team) {
        }

        /** A team was removed. */
        default void removeTeam(Team team) {
        }

        /** A team was dismissed. */
        default void onTeamDismiss(Team team) {
        }

        /** This user left a team. */
        default void onTeamLeave(Team team) {
        }

        /** This user was invited into a team. */
        default void onTeamInvited(String teamId) {
        }

        /** A team's announcement changed. */
        default void onUpdateTeamAnnouncement(Team team) {
        }
    }

    private static TeamDataManager instance;

    private final Map<String, Team> teams = new HashMap<>();
    private final List<TeamInfoListener> infoListeners = new ArrayList<>();
    private final List<TeamChangeListener> changeListeners = new ArrayList<>();

    private final Observer<List<Team>> updateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> updated) {
            for (Team team : updated) {
                teams.put(team.getId(), team);
                for (TeamInfoListener listener : new ArrayList<>(infoListeners)) {
                    listener.refresh(team);
                    listener.onTeamLoaded(team);
                }
                for (TeamChangeListener listener : new ArrayList<>(changeListeners)) {
                    listener.changeTeam(team);
                }
            }
        }
    };

    private final Observer<Team> removeObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            teams.remove(team.getId());
            for (TeamInfoListener listener : new ArrayList<>(infoListeners)) {
                listener.onTeamRemoved(team);
            }
            for (TeamChangeListener listener : new ArrayList<>(changeListeners)) {
                listener.removeTeam(team);
                listener.onTeamDismiss(team);
            }
        }
    };

    private TeamDataManager() {
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(updateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(removeObserver, true);
    }

    public static synchronized TeamDataManager getInstance() {
        if (instance == null) {
            instance = new TeamDataManager();
        }
        return instance;
    }

    /**
     * The cached team, or null when it has not been fetched yet.
     */
    public Team getTeamById(String teamId) {
        return teams.get(teamId);
    }

    /**
     * Asks the IM service for the team, caches it and answers the callback with it.
     */
    public void fetchTeamById(final String teamId, final RequestCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                teams.put(teamId, team);
                callback.onSuccess(team);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /**
     * Answers with the cached team, fetching it first when it is not cached.
     */
    public void queryTeamById(final String teamId, final RequestCallback<Team> callback) {
        final Team team = getTeamById(teamId);
        if (team == null) {
            fetchTeamById(teamId, callback);
        } else {
            NIMClient.postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(team);
                }
            });
        }
    }

    public void registerTeamInfoListener(TeamInfoListener listener) {
        addTeamInfoListener(listener);
    }

    public void unregisterTeamInfoListener(TeamInfoListener listener) {
        removeTeamInfoListener(listener);
    }

    public void registerTeamChangeListener(TeamChangeListener listener) {
        addTeamChangeListener(listener);
    }

    public void unregisterTeamChangeListener(TeamChangeListener listener) {
        removeTeamChangeListener(listener);
    }

    public void addTeamInfoListener(TeamInfoListener listener) {
        if (!infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    public void removeTeamInfoListener(TeamInfoListener listener) {
        infoListeners.remove(listener);
    }

    public void addTeamChangeListener(TeamChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeTeamChangeListener(TeamChangeListener listener) {
        changeListeners.remove(listener);
    }
}
