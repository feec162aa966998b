// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which Maven Central does not serve: only the members this app calls.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, String> domains = new ConcurrentHashMap<>();

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the base url for a domain name; a later call for the same name replaces it. */
    public void putDomain(String domainName, String domainUrl) {
        domains.put(Objects.requireNonNull(domainName, "domainName"), Objects.requireNonNull(domainUrl, "domainUrl"));
    }
}
