/*
 * Extends ModuleInfo with a module version, file count and total byte size; the constructor takes
 * id, name, version, count, then bytes.
 */
package app.assetpack;

public final class ModuleRequest extends ModuleInfo {
    public final long totalBytes;

    public final int moduleVersion;

    public final int fileCount;

    public ModuleRequest(int moduleId, String moduleName, int moduleVersion, int fileCount, long totalBytes) {
        super(moduleId, moduleName);
        this.moduleVersion = moduleVersion;
        this.fileCount = fileCount;
        this.totalBytes = totalBytes;
    }
}
