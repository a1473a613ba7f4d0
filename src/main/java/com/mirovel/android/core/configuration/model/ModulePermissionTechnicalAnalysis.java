/*
 * Reads the delay and feature flags out of a generic ModulePermission's params.
 * createFromModulePermission copies the base fields and parses "delay" once. The flag getters look
 * up their param on every call.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.utilities.model.NameValue;

/**
 * The TECHNICAL_ANALYSIS permission with its params read: "delay" minutes (15 when absent) and the
 * flags "volume", "trend", "date" ("0" turns a feature off).
 */
public class ModulePermissionTechnicalAnalysis extends ModulePermission {

    private int delay = 15;

    protected ModulePermissionTechnicalAnalysis() {
    }

    public static ModulePermissionTechnicalAnalysis createFromModulePermission(ModulePermission permission) {
        // An instance that already has this type is returned as-is and not copied again.
        if (permission instanceof ModulePermissionTechnicalAnalysis) {
            return (ModulePermissionTechnicalAnalysis) permission;
        }
        ModulePermissionTechnicalAnalysis result = new ModulePermissionTechnicalAnalysis();
        result.type = permission.type;
        result.permitted = permission.permitted;
        result.show = permission.show;
        result.warning = permission.warning;
        result.fromCloud = permission.fromCloud;
        // The params map and options list are shared with the source, not copied.
        result.params = permission.params;
        result.options = permission.options;
        NameValue delay = permission.params.get("delay");
        if (delay != null) {
            try {
                // A non-numeric delay keeps the default. For example, "30" gives 30, and "abc" or
                // no param gives 15.
                result.delay = Integer.parseInt(delay.getValue());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    private boolean flag(String name) {
        NameValue value = params.get(name);
        // True unless the value is exactly "0". A missing param, "1" or "" all give true.
        return value == null || !"0".equals(value.getValue());
    }

    public int getDelay() {
        return delay;
    }

    public boolean isShowVolume() {
        return flag("volume");
    }

    public boolean isDrawTrend() {
        return flag("trend");
    }

    public boolean isSelectDate() {
        return flag("date");
    }
}
