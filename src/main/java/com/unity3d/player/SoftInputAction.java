/*
 * Runs one soft input result on the player: either a dismissal or a new native input string, then
 * a closed notice when state is 1.
 */
package com.unity3d.player;

// Delivers the result of a soft input session back to the player.
final class SoftInputAction extends UnityPlayer.d
{
    @Override
    public final void a()
    {
        // If dismiss is true, text is ignored. If text is null and dismiss is false, nothing
        // changes.
        if (dismiss)
            UnityPlayer.access$14800(player);
        else
        if (text != null)
            player.nativeSetInputString(text);
        // Checked whether or not dismiss is set, so state 1 sends the closed notice after either
        // branch.
        if (state == 1)
            player.nativeSoftInputClosed();
    }

    private final UnityPlayer player;
    private final boolean dismiss;
    private final String text;
    private final int state;

    SoftInputAction(UnityPlayer player, boolean dismiss, String text, int state)
    {
        // Binds the inner superclass to this player as its enclosing instance.
        player.super((byte)0);
        this.player = player;
        this.dismiss = dismiss;
        this.text = text;
        this.state = state;
    }
}
