/*
 * Stands in for the app's server, which can't be had (see BackendServer): the recorded runs.
 * createRunObject stores the run that the app posts as the field "runObject" (RunObject's JSON) for the
 * user; getRunObject lists the user's runs in model.RunObjectModel's shape.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RunEndpoints {

    static void register(Map<String, BackendServer.Handler> endpoints) {
        endpoints.put("createRunObject", RunEndpoints::createRunObject);
        endpoints.put("getRunObject", RunEndpoints::getRunObject);
    }

    /**
     * Stores the run by its id, so posting the same run again (an offline retry) keeps one copy, with the
     * server's time as its createdAt (the run's own date is the device's local time).
     */
    static String createRunObject(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        Map<String, Object> run = BackendServer.GSON.fromJson(BackendServer.field(p, "runObject"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (run == null) {
            return BackendServer.error("No activity was sent.");
        }
        String id = run.get("id") == null ? BackendServer.state().nextId() : String.valueOf(run.get("id"));
        run.put("id", id);
        run.put("userId", user.userId);
        run.put("createdAt", RequestEndpoints.now());
        BackendServer.state().runs.put(id, run);
        return BackendServer.ok("Activity saved.", BackendServer.list());
    }

    static String getRunObject(Map<String, String> p) {
        State.User user = BackendServer.user(p);
        if (user == null) {
            return BackendServer.error("Unknown user.");
        }
        List<Object> runs = new ArrayList<>();
        for (Map<String, Object> run : BackendServer.state().runs.values()) {
            if (user.userId.equals(run.get("userId"))) {
                runs.add(run);
            }
        }
        return runs.isEmpty() ? BackendServer.noresult("No activities yet.") : BackendServer.ok(runs);
    }
}
