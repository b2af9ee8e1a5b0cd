/*
 * Service variant that adds nothing to PiceaConnectorService and behaves like it.
 */
package com.syneto.piceaconnector;

public final class PiceaConnectorServiceKitKat extends PiceaConnectorService {
}
