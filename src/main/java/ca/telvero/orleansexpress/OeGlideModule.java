package ca.telvero.orleansexpress;

import i0.a_2;

public class OeGlideModule extends a_2 {

}
