/*
 * Keeps API responses in memory by string key, stamping each with the time putResponse stored it;
 * getCachedResponse returns an entry only while that stamp is under five hours old, else null.
 */
package net.nortavio.simapp.model.cache;

import java.util.HashMap;

import net.nortavio.simapp.model.recieve.ApiResponse;

public final class ResponseCache {
    private HashMap<String, ApiResponse> responses = new HashMap<>();
    private HashMap<String, Long> timestamps = new HashMap<>();

    public final ApiResponse getCachedResponse(String key) {
        Long timestamp = this.timestamps.get(key);
        if (timestamp == null) {
            // A key never stored counts as stamped at time 0, so diff is negative and null is
            // returned.
            timestamp = 0L;
        }

        // Entries are valid for five hours
        long diff = timestamp.longValue() - (System.currentTimeMillis() - 18000000);
        // Example: stored 1000 ms ago gives diff 17999000, a hit; stored exactly 18000000 ms ago
        // gives 0, a miss.
        if (diff > 0) {
            return this.responses.get(key);
        }
        return null;
    }

    public final void putResponse(String key, ApiResponse response) {
        this.responses.put(key, response);
        this.timestamps.put(key, System.currentTimeMillis());
    }

}
