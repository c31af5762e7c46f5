/*
 * Builds the mod's Cloth Config screen on the object returned by NoScope360Config.get(). Each row
 * starts from that object's current field value, and each save consumer writes the edited value
 * back into the same object before the saving runnable persists it. Rows fall into General, Double
 * Spin and Feedback categories. Enum rows get their labels from prettyName. The caller supplies
 * the parent screen, which is shown again when this one closes.
 */
package com.selritor.noscope360.client;

import com.selritor.noscope360.NoScope360Config;

import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Builds the in-game config screen using Cloth Config. All edits are written into
 * {@link NoScope360Config} via the Cloth Config entry builders' save consumers, and
 * {@link NoScope360Config#save} runs when the screen is saved.
 *
 * <p>Each category renders as a flat list of labeled rows with tooltips.
 */
public final class NoScope360ConfigScreen {

	/**
	 * The class holds only static helpers, so it is never instantiated.
	 */
	private NoScope360ConfigScreen() {}

	/**
	 * Mod Menu's factory and the /noscope360 command both call this; the command passes the screen
	 * that was open, so closing returns there.
	 */
	public static class_437 build(class_437 parent) {
		// Every save consumer below closes over this one reference, so saved edits land in the
		// object that get() returned when the screen was built.
		NoScope360Config cfg = NoScope360Config.get();

		// Persistence is tied to the screen's save action, so NoScope360Config.save runs once per
		// save, not once per changed row.
		ConfigBuilder builder = ConfigBuilder.create()
				.setParentScreen(parent)
				.setTitle(class_2561.method_43470("360 No Scope"))
				.setSavingRunnable(NoScope360Config::save);

		// One entry builder is shared by all three categories; each start method returns a fresh
		// row builder, so nothing carries over between rows.
		ConfigEntryBuilder entryBuilder = builder.entryBuilder();

		// ------------------------------------------------------------------ General
		ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

		// setDefaultValue only drives the row's reset button; cfg is untouched until the screen is
		// saved.
		general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable for bow"), cfg.enableBow)
				.setDefaultValue(true)
				.setTooltip(class_2561.method_43470("Spin while drawing a bow to earn the buff."))
				.setSaveConsumer(v -> cfg.enableBow = v)
				.build());

		general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable for crossbow"), cfg.enableCrossbow)
				.setDefaultValue(true)
				.setTooltip(class_2561.method_43470("Spin while charging OR while holding a loaded crossbow."))
				.setSaveConsumer(v -> cfg.enableCrossbow = v)
				.build());

		general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Require airborne spin"), cfg.requireAirborne)
				.setDefaultValue(false)
				.setTooltip(class_2561.method_43470("Spin only counts while you are in the air (jumping or falling). Landing resets spin progress."))
				.setSaveConsumer(v -> cfg.requireAirborne = v)
				.build());

		// Cloth Config flags typed values outside 45..3600 as errors instead of saving them; for
		// example, 30 is refused.
		general.addEntry(entryBuilder.startIntField(class_2561.method_43470("Spin degrees"), cfg.spinDegrees)
				.setDefaultValue(330).setMin(45).setMax(3600)
				.setTooltip(class_2561.method_43470("Rotation required for the first buff (330 = a forgiving 360)."))
				.setSaveConsumer(v -> cfg.spinDegrees = v)
				.build());

		// The spin must fit inside this rolling window: with 1000, rotation older than one second
		// no longer counts toward the 330 degrees.
		general.addEntry(entryBuilder.startIntField(class_2561.method_43470("Spin time limit (ms)"), cfg.spinTimeMs)
				.setDefaultValue(1000).setMin(100).setMax(30000)
				.setTooltip(class_2561.method_43470("You must complete the spin within this rolling time window."))
				.setSaveConsumer(v -> cfg.spinTimeMs = v)
				.build());

		general.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Damage multiplier"), cfg.damageMultiplier)
				.setDefaultValue(1.5).setMin(0.0).setMax(100.0)
				.setTooltip(class_2561.method_43470("Arrow damage multiplier for the single-spin buff."))
				.setSaveConsumer(v -> cfg.damageMultiplier = v)
				.build());

		// After a spin succeeds, the boosted shot must be fired within this window (1500 ms by
		// default, 100..120000 allowed).
		general.addEntry(entryBuilder.startIntField(class_2561.method_43470("Buff window (ms)"), cfg.buffWindowMs)
				.setDefaultValue(1500).setMin(100).setMax(120000)
				.setTooltip(class_2561.method_43470("After a successful spin, you have this long to fire the boosted shot."))
				.setSaveConsumer(v -> cfg.buffWindowMs = v)
				.build());

		// ------------------------------------------------------------------ Double spin
		ConfigCategory doubleSpin = builder.getOrCreateCategory(class_2561.method_43470("Double Spin"));

		doubleSpin.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable double spin"), cfg.doubleSpinEnabled)
				.setDefaultValue(true)
				.setTooltip(class_2561.method_43470("Keep spinning after the first buff to upgrade it to the double-spin multiplier."))
				.setSaveConsumer(v -> cfg.doubleSpinEnabled = v)
				.build());

		// The bounds 90..7200 are double the single-spin bounds 45..3600. The default 690 falls 30
		// short of 720, the same slack that 330 leaves against 360.
		doubleSpin.addEntry(entryBuilder.startIntField(class_2561.method_43470("Double-spin degrees"), cfg.doubleSpinDegrees)
				.setDefaultValue(690).setMin(90).setMax(7200)
				.setTooltip(class_2561.method_43470("Total rotation required for the upgraded buff (690 = a forgiving 720)."))
				.setSaveConsumer(v -> cfg.doubleSpinDegrees = v)
				.build());

		// The bounds 100..60000 are double the single-spin window's 30000 maximum, and the default
		// is 2000 ms against 1000.
		doubleSpin.addEntry(entryBuilder.startIntField(class_2561.method_43470("Double-spin time limit (ms)"), cfg.doubleSpinTimeMs)
				.setDefaultValue(2000).setMin(100).setMax(60000)
				.setTooltip(class_2561.method_43470("The full double spin must happen within this rolling time window."))
				.setSaveConsumer(v -> cfg.doubleSpinTimeMs = v)
				.build());

		// Same 0..100 range as the single-spin multiplier; 2.0 is the default here, against 1.5
		// for a single spin.
		doubleSpin.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Double-spin damage multiplier"), cfg.doubleDamageMultiplier)
				.setDefaultValue(2.0).setMin(0.0).setMax(100.0)
				.setTooltip(class_2561.method_43470("Arrow damage multiplier for the double-spin buff."))
				.setSaveConsumer(v -> cfg.doubleDamageMultiplier = v)
				.build());

		// ------------------------------------------------------------------ Feedback
		ConfigCategory feedback = builder.getOrCreateCategory(class_2561.method_43470("Feedback"));

		// The selector cycles through every ActivationSound constant, and the name provider turns
		// each constant into its label, e.g. VILLAGER_NO becomes "Villager No".
		feedback.addEntry(entryBuilder.startEnumSelector(
						class_2561.method_43470("Activation sound"),
						NoScope360Config.ActivationSound.class,
						cfg.activationSound)
				.setDefaultValue(NoScope360Config.ActivationSound.LEVEL_UP)
				.setEnumNameProvider(v -> class_2561.method_43470(prettyName(v.name())))
				.setTooltip(class_2561.method_43470("Sound played when the single-spin buff activates."))
				.setSaveConsumer(v -> cfg.activationSound = v)
				.build());

		// Uses the same enum and default as the activation sound, so out of the box both events
		// sound alike until one is changed.
		feedback.addEntry(entryBuilder.startEnumSelector(
						class_2561.method_43470("Upgrade sound"),
						NoScope360Config.ActivationSound.class,
						cfg.upgradeSound)
				.setDefaultValue(NoScope360Config.ActivationSound.LEVEL_UP)
				.setEnumNameProvider(v -> class_2561.method_43470(prettyName(v.name())))
				.setTooltip(class_2561.method_43470("Sound played when the buff upgrades to the double-spin tier."))
				.setSaveConsumer(v -> cfg.upgradeSound = v)
				.build());

		// The only sound selector whose default differs, VILLAGER_NO, so an unused buff runs out
		// with its own cue.
		feedback.addEntry(entryBuilder.startEnumSelector(
						class_2561.method_43470("Expiry sound"),
						NoScope360Config.ActivationSound.class,
						cfg.expirySound)
				.setDefaultValue(NoScope360Config.ActivationSound.VILLAGER_NO)
				.setEnumNameProvider(v -> class_2561.method_43470(prettyName(v.name())))
				.setTooltip(class_2561.method_43470("Sound played when the buff expires unused."))
				.setSaveConsumer(v -> cfg.expirySound = v)
				.build());

		// All three selectors above write their fields whatever this toggle says; per the tooltip,
		// it gates playback.
		feedback.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Sounds"), cfg.playSounds)
				.setDefaultValue(true)
				.setTooltip(class_2561.method_43470("Master toggle for all sound cues (activation and expiry)."))
				.setSaveConsumer(v -> cfg.playSounds = v)
				.build());

		feedback.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Title flash"), cfg.showTitle)
				.setDefaultValue(false)
				.setTooltip(class_2561.method_43470("Big center-screen text when the buff activates or upgrades."))
				.setSaveConsumer(v -> cfg.showTitle = v)
				.build());

		feedback.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Particles"), cfg.showParticles)
				.setDefaultValue(true)
				.setTooltip(class_2561.method_43470("Sparks orbit your player while the buff is active."))
				.setSaveConsumer(v -> cfg.showParticles = v)
				.build());

		feedback.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Action bar progress"), cfg.showActionBar)
				.setDefaultValue(false)
				.setTooltip(class_2561.method_43470("Live spin progress and buff countdown above the hotbar."))
				.setSaveConsumer(v -> cfg.showActionBar = v)
				.build());

		feedback.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Chat messages"), cfg.showChatMessages)
				.setDefaultValue(false)
				.setTooltip(class_2561.method_43470("Chat message when the buff activates, is used, or expires."))
				.setSaveConsumer(v -> cfg.showChatMessages = v)
				.build());

		// Returns the assembled screen; nothing has been written to cfg at this point.
		return builder.build();
	}

	/** Pretty-prints enum constant names: e.g. {@code LEVEL_UP} -> {@code Level Up}. */
	private static String prettyName(String enumConstantName) {
		String[] parts = enumConstantName.toLowerCase(Locale.ROOT).split("_");
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			// A leading or doubled underscore leaves an empty part (for example, "A__B" gives "a",
			// "", "b"); skipping it stops charAt(0) from throwing and avoids a double space.
			if (p.isEmpty()) continue;
			// A space goes only between words, so the label has no leading or trailing space.
			if (sb.length() > 0) sb.append(' ');
			// Only the first character is uppercased, and the rest stays lowercase from the
			// earlier step: "up" becomes "Up".
			sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
		}
		// If the name has no letters, such as "_", every part is skipped and an empty string comes
		// back.
		return sb.toString();
	}
}
