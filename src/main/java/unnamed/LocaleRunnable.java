package unnamed;

import java.util.Locale;

/**
 * Posted to the main thread after the PC chose a language: makes the locale the default there too,
 * so screens created afterwards use it. kind 0 comes from the diagnostics screens, 1 from the
 * connector.
 */
public final class LocaleRunnable implements Runnable {
    public final Locale locale;
    public final int kind;

    public LocaleRunnable(Locale locale, int kind) {
        this.locale = locale;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Locale.setDefault(this.locale);
        Logger2.info("LocaleRunnable", "run()", "default locale now " + this.locale);
    }
}
