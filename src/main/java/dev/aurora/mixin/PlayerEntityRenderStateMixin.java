/*
 * Adds a ragdoll array to the player render state so it can serve as a CorpseRenderState. The
 * getter returns exactly the array last stored, or null before anything is set.
 */
package dev.aurora.mixin;

import dev.aurora.entity.CorpseRenderState;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10055.class)
public class PlayerEntityRenderStateMixin implements CorpseRenderState {
    @Unique
    private float[] aurora$ragdoll;

    @Override public float[] aurora$getRagdoll() { return aurora$ragdoll; }
    @Override public void aurora$setRagdoll(float[] ragdoll) { aurora$ragdoll = ragdoll; }
}
