/*
 * Empty annotated module that lets Glide generate the app's Glide API.
 */
package ca.telvero.orleansexpress;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class OeGlideModule extends AppGlideModule {

}
