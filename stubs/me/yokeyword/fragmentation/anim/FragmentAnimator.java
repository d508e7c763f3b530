// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.anim.FragmentAnimator): the enter, exit,
// pop-enter and pop-exit animation resources a fragment asks for. This stand-in plays no
// transition animations, so it only carries the four ids.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {

    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
