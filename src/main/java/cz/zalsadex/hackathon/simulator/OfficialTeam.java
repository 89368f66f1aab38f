/*
 * Runtime-retained annotation for types, carrying one string value that reflection can read while
 * the program runs.
 */
package cz.zalsadex.hackathon.simulator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OfficialTeam {
	public String value();
}
