// Stand-in for the ad SDK's ValueSet: the keyed values the mediation passes to an adapter's call; the project reads none of them itself.
package com.bykv.vk.openvk.api.proto;

import java.util.Set;

public interface ValueSet {
    Set<Integer> keys();

    <T> T objectValue(int key, Class<T> type);
}
