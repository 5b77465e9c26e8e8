// Stand-in for me.yokeyword fragmentation's animator (not served): the four animation resources
// of a fragment transaction (0 for none).
package me.yokeyword.fragmentation.anim

open class FragmentAnimator(
    val enter: Int = 0,
    val exit: Int = 0,
    val popEnter: Int = 0,
    val popExit: Int = 0,
)
