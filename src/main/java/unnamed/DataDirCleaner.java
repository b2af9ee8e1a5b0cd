/*
 * Runs AppContext.setFilePermissions on the application's data directory as a Runnable and ignores
 * any Throwable it raises. Each constructor picks a mode, and both modes make the same call.
 */
package unnamed;

import android.app.Application;

public final class DataDirCleaner implements Runnable {
	public final int mode;
	public final Application application;

	/**
	 * The AppContext argument is not stored; it only selects mode 1.
	 */
	public DataDirCleaner(final AppContext appContext, final Application app) {
		mode = 1;
		this.application = app;
	}


	public DataDirCleaner(final Application app) {
		mode = 0;
		this.application = app;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				final AppContext appContext = AppContext.instance;

				try {
					AppContext.setFilePermissions(application.getApplicationInfo().dataDir);
				} catch (Throwable ignored) {
				}

				return;

			default:
				try {
					AppContext.setFilePermissions(application.getApplicationInfo().dataDir);
				} catch (Throwable ignored) {
				}
		}
	}
}
