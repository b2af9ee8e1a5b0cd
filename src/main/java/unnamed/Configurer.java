/*
 * Single callback contract that receives an EncoderConfig builder to configure.
 */
package unnamed;

import com.google.firebase.encoders.config.EncoderConfig;

public interface Configurer {
    void configure(EncoderConfig builder);
}
