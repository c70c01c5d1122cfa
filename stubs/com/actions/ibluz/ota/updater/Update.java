// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): one OTA job (firmware file,
// part table, listener).
package com.actions.ibluz.ota.updater;

import java.util.ArrayList;
import java.util.List;

public class Update {
    final List<String> firmwares;
    final UpdatePartConfig partConfig;
    final OnUpdateListener listener;

    private Update(Builder builder) {
        firmwares = builder.firmwares;
        partConfig = builder.partConfig;
        listener = builder.listener;
    }

    public static class Builder {
        private final List<String> firmwares = new ArrayList<>();
        private UpdatePartConfig partConfig;
        private OnUpdateListener listener;

        public Builder addFirmware(String path) {
            firmwares.add(path);
            return this;
        }

        public Builder partConfig(UpdatePartConfig config) {
            partConfig = config;
            return this;
        }

        public Builder listener(OnUpdateListener updateListener) {
            listener = updateListener;
            return this;
        }

        public Update build() {
            return new Update(this);
        }
    }
}
