/*
 * Callback contract for module operations keyed by an int id and module name; requestFile and
 * syncModules answer with a PendingResult, the rest return nothing.
 */
package app.assetpack;

import java.util.List;
import java.util.Map;

import results.PendingResult;

public interface AssetPackCallback {
    void completeModule(int id, String name);

    PendingResult requestFile(int id, String name, String fileName, int index);

    void cancelAll();

    void notifyFileReceived(int id, String name, String fileName, int index);

    void notifySessionFailed(int id);

    PendingResult syncModules(Map versions);

    void removeModules(List names);

}
