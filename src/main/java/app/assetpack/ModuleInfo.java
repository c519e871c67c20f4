/*
 * Base value pair of a numeric module id and a module name, both fixed at construction.
 */
package app.assetpack;

public class ModuleInfo {
    public final String moduleName;

    public final int moduleId;

    public ModuleInfo(int moduleId, String moduleName) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }
}
