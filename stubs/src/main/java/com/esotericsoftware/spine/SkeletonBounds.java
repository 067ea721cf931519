// Stand-in for the Spine 2.x runtime, written for this project.
package com.esotericsoftware.spine;

public class SkeletonBounds {
}
