/*
 * Immutable value object holding nine device details: architecture, model, core count, RAM, disk
 * space, a simulator flag, a state code, manufacturer and model class. equals, hashCode and
 * toString all cover the same nine fields, so instances with equal fields work as equal map keys
 * and print the same.
 */
package unnamed;

public final class DeviceInfoImpl extends DeviceInfo {
    public final int arch;
    public final String model;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;
    public final String manufacturer;
    public final String modelClass;

    public DeviceInfoImpl(int arch, String model, int cores, long ram, long diskSpace, boolean simulator, int state, String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }

    /**
     * Any DeviceInfo argument is cast to this class, so the comparison expects each DeviceInfo it
     * receives to be a DeviceInfoImpl; the three strings are compared with equals and must not be
     * null.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof DeviceInfo) {
            DeviceInfoImpl device = (DeviceInfoImpl) ((DeviceInfo) other);
            return this.arch == device.arch && this.model.equals(device.model) && this.cores == device.cores && this.ram == device.ram && this.diskSpace == device.diskSpace && this.simulator == device.simulator && this.state == device.state && this.manufacturer.equals(device.manufacturer) && this.modelClass.equals(device.modelClass);
        }
        return false;
    }

    /**
     * Folds the fields in declaration order by XOR and multiplication with 1000003. Each long
     * contributes its high and low 32 bits XOR-ed together, so a ram of 2^32 + 1 folds to 1 ^ 1 =
     * 0. The boolean contributes 1231 or 1237, as Boolean.hashCode does.
     */
    public final int hashCode() {
        long ramValue = this.ram;
        long diskValue = this.diskSpace;
        return ((((((((((((((((this.arch ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.cores) * 1000003) ^ ((int) (ramValue ^ (ramValue >>> 32)))) * 1000003) ^ ((int) (diskValue ^ (diskValue >>> 32)))) * 1000003) ^ (this.simulator ? 1231 : 1237)) * 1000003) ^ this.state) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.modelClass.hashCode();
    }

    /**
     * Lists every field in declaration order; the model class and the closing "}" are added
     * through StringFormat.appendFinal.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("Device{arch=");
        builder.append(this.arch);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", cores=");
        builder.append(this.cores);
        builder.append(", ram=");
        builder.append(this.ram);
        builder.append(", diskSpace=");
        builder.append(this.diskSpace);
        builder.append(", simulator=");
        builder.append(this.simulator);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", modelClass=");
        return StringFormat.appendFinal(this.modelClass, "}", builder);
    }
}
