/*
 * Holds the state of an audio export form: the chosen AudioExportSpec, the matching preset key,
 * and the capabilities and project that every choice is checked against. Each check runs
 * project.applyTo and then validate; isValid, validationError and validatedSpec are three forms of
 * that one test. selectPreset stores only specs that pass it, and validatedSpec treats a failing
 * spec as an illegal state. Settings are ViewHolder values in declaration order; choices and
 * explainUnavailable apply each option and let resolveConflicts repair only later settings, so a
 * change never rewrites the setting itself or any earlier one.
 */
package unnamed;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportPresets;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectMarks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class AudioExportSheet {

    /**
     * Unmodifiable; defaultSpec walks it in this order when MP3 is unavailable.
     */
    public static final List SUPPORTED_FORMATS = Collections.unmodifiableList(
            Arrays.asList(AudioExportSpec.Format.MP3, AudioExportSpec.Format.M4A,
                    AudioExportSpec.Format.FLAC, AudioExportSpec.Format.WAV));

    /**
     * The bitrate ladder is used for M4A only; optionsFor keeps the rungs that lie within the AAC
     * limits, while MP3 bitrates come from capabilities instead.
     */
    public static final int[] BITRATES_KBPS = {64, 96, 128, 160, 192, 256, 320};

    public final AudioCapabilities capabilities;
    /**
     * Holds AudioExportPresets.Preset items, built-in and user ones alike; findPreset and
     * userPresets walk them in list order.
     */
    public final List presets;
    /**
     * Public and mutable; the chapter-marker answer is cached on this object, so assigning a new
     * project also brings a fresh cache.
     */
    public ExportRequest2 project;

    /**
     * Null when spec matches no preset; it changes together with spec.
     */
    public String presetKey;
    /**
     * validatedSpec throws IllegalStateException whenever this spec does not validate.
     */
    public AudioExportSpec spec;
    /**
     * An edit in progress for section 5; any change made in another section discards it.
     */
    public AudioExportSpec draftSpec;

    /**
     * Restores the last choice in a fixed order. A saved key that still exists replaces last with
     * its preset's spec, and a format that is outside SUPPORTED_FORMATS or unavailable drops the
     * spec. An invalid spec that did not come from a preset is fitted to its nearest allowed
     * option. An invalid preset spec is not fitted, so the key is lost and the fitted default is
     * used instead. For example, M4A at 320 kbps with no preset, at a rate that caps AAC lower,
     * keeps M4A and takes the nearest allowed rung.
     */
    public AudioExportSheet(AudioCapabilities capabilities, ExportRequest2 project,
            List presets, AudioExportSpec last, String lastPreset) {
        this.capabilities = capabilities;
        this.project = project;
        this.presets = presets;

        String key = null;
        // A saved preset key that no longer matches a preset is dropped
        if (lastPreset != null && findPreset(lastPreset) == null) {
            lastPreset = null;
        }
        if (lastPreset != null) {
            last = findPreset(lastPreset).spec;
        }
        if (last != null) {
            boolean unsupported = !SUPPORTED_FORMATS.contains(last.format())
                    || !capabilities.isAvailable(last.format());
            if (unsupported) {
                last = null;
            }
        }
        if (last != null && !isValid(last) && lastPreset == null) {
            last = fitToCapabilities(last);
        }
        // The preset key is kept only when its spec is usable as it is
        if (last != null && isValid(last)) {
            key = lastPreset;
        } else {
            last = fitToCapabilities(defaultSpec(capabilities));
        }
        this.spec = last;
        this.presetKey = key;
    }

    /**
     * Unknown keys and unsupported formats are ignored. The current stage-5 values are carried
     * onto the preset's spec, and the result is adopted only if it validates. Otherwise spec and
     * presetKey stay unchanged, and the caller is given no signal.
     */
    public final void selectPreset(String key) {
        AudioExportPresets.Preset user = findPreset(key);
        if (user == null) {
            return;
        }
        AudioExportSpec.Format format = user.spec.format();
        if (!SUPPORTED_FORMATS.contains(format)) {
            return;
        }
        AudioExportSpec next = applyCompatibility(user.spec, spec);
        if (isValid(next)) {
            spec = next;
            presetKey = key;
        }
    }

    /**
     * Each option is applied to the current spec and the later settings are repaired; the option
     * is enabled when a repaired spec exists. The repaired spec is only tested here and never
     * stored.
     */
    public final ArrayList choices(ViewHolder setting) {
        ArrayList choices = new ArrayList();
        for (Object value : setting.options(capabilities)) {
            AudioExportSpec candidate = setting.withValue(spec, value);
            HttpRequest result = resolveConflicts(candidate, setting);
            AudioExportSpec resolved = (AudioExportSpec) result.spec;
            Unavailability reason = resolved != null ? null : explainUnavailable(setting, value, result);
            choices.add(new Choice(value, resolved != null, reason));
        }
        return choices;
    }

    /**
     * Keeps this stage's settings in ViewHolder order that apply to the validated spec, and drops
     * a choice setting (kind 1) that has no options. Throws IllegalStateException if spec does not
     * validate.
     */
    public final ArrayList visibleSettings(int stage) {
        AudioExportSpec current = validatedSpec();
        ArrayList visible = new ArrayList();
        for (ViewHolder holder : ViewHolder.values()) {
            if (holder.stage == stage && holder.isApplicable(current)
                    && (holder.kind != 1 || !holder.options(capabilities).isEmpty())) {
                // Chapters show only when the project has markers; the answer is cached on the project
                if (holder == ViewHolder.CHAPTERS) {
                    ExportRequest2 project = this.project;
                    Boolean hasMarkers = project.hasMarkers;
                    if (hasMarkers == null) {
                        String path = project.path;
                        Long start = project.cutFromUs;
                        // A missing start counts as 0 and a missing end as the full duration, so
                        // markers are sought across the export range.
                        long startUs = start != null ? start.longValue() : 0L;
                        Long end = project.cutToUs;
                        hasMarkers = ProjectMarks.hasMarkers(path, startUs,
                                end != null ? end.longValue() : project.durationUs);
                        // Stored as a Boolean, so the lookup runs once per project object and a
                        // false answer is cached too.
                        project.hasMarkers = hasMarkers;
                    }
                    if (!hasMarkers) {
                        continue;
                    }
                }
                visible.add(holder);
            }
        }
        return visible;
    }

    /**
     * A linear search by presetKeyOf; the first match wins if keys repeat. key must not be null,
     * since equals is called on it.
     */
    public final AudioExportPresets.Preset findPreset(String key) {
        for (AudioExportPresets.Preset preset : (List<AudioExportPresets.Preset>) presets) {
            if (key.equals(presetKeyOf(preset))) {
                return preset;
            }
        }
        return null;
    }

    public final ArrayList optionsForCurrent() {
        ArrayList values = optionsFor(spec);

        // A VBR choice has no place on the bitrate ladder, so it is offered as well
        if (currentFormat() == AudioExportSpec.Format.MP3 && currentOption().kind == 2) {
            // optionsFor never yields kind 2, so appending the VBR option cannot duplicate an
            // entry.
            values.add(currentOption());
        }
        return values;
    }

    /**
     * Kind 1 carries kbps and kind 3 a bit depth. copyBasics drops the spec's own bitrate or depth
     * first, so the current choice cannot narrow the list.
     */
    public final ArrayList optionsFor(AudioExportSpec spec) {
        AudioExportSpec neutral = copyBasics(spec);
        AudioExportSpec.Format format = neutral.format();

        // The sample rate the validator settles on decides which options are offered
        int rate;
        try {
            AudioExportSpec planned = project.applyTo(capabilities, neutral);
            Integer planRate = planned.validate(capabilities, project.durationUs,
                    project.sampleRate).sampleRate();
            // A failed validation, or a result with no settled rate, falls back to the project's
            // sample rate.
            rate = planRate != null ? planRate : project.sampleRate;
        } catch (EditorException e) {
            rate = project.sampleRate;
        }

        ArrayList values = new ArrayList();
        switch (format) {
            case M4A:
                int channels = neutral.channels() == null
                        || neutral.channels() == AudioExportSpec.Channels.STEREO ? 2 : 1;
                // For example, if aacMinKbps(2) is 96 and aacMaxKbps(rate, 2) is 192, the list is
                // 96, 128, 160, 192; unset channels count as stereo.
                for (int kbps : BITRATES_KBPS) {
                    boolean atLeastMin = kbps >= capabilities.aacMinKbps(channels);
                    boolean atMost = kbps <= capabilities.aacMaxKbps(rate, channels);
                    if (atLeastMin && atMost) values.add(new AudioOption(1, kbps));
                }
                break;
            case FLAC:
                for (AudioExportSpec.WavDepth depth : capabilities.flacDepths()) {
                    values.add(new AudioOption(3, bitDepthOf(depth)));
                }
                break;
            // Covers WAV and any other format; its break keeps it from running on into the MP3
            // case.
            default:
                for (AudioExportSpec.WavDepth depth : capabilities.wavDepths()) {
                    values.add(new AudioOption(3, bitDepthOf(depth)));
                }
                break;
            case MP3:
                for (int kbps : capabilities.mp3BitratesKbps(rate)) {
                    values.add(new AudioOption(1, kbps));
                }
        }
        return values;
    }

    /**
     * Error code -8 gives kind 1, and a setting that is not a choice list gives kind 4. For a
     * choice setting, it searches earlier choice settings, nearest first. The first one whose
     * change lets this value resolve gives kind 2, carrying the options that enable the value and
     * every option that is usable at all. If none is found, the result is kind 3 with the error
     * message.
     */
    public final Unavailability explainUnavailable(ViewHolder setting, Object value, HttpRequest result) {
        EditorException error = (EditorException) result.error;
        if (error != null && error.getCode() == -8) {
            return new Unavailability(1, error.getMessage());
        }
        if (setting.kind != 1) {
            String message = error != null ? error.getMessage() : null;
            return new Unavailability(4, message);
        }

        // Look for an earlier setting whose change would make this value usable
        AudioExportSpec base = validatedSpec();
        for (int i = setting.ordinal() - 1; i >= 0; i--) {
            ViewHolder earlier = ViewHolder.values()[i];
            if (earlier.kind != 1 || !earlier.isApplicable(base)) continue;
            ArrayList required = new ArrayList();
            ArrayList usable = new ArrayList();
            for (Object candidate : earlier.options(capabilities)) {
                // The current value needs no probe and always counts as usable.
                if (candidate.equals(earlier.currentValue(base))) {
                    usable.add(candidate);
                    continue;
                }
                // Probes start from the raw spec, while applicability and the current value come
                // from the validated one.
                HttpRequest probe = resolveConflicts(earlier.withValue(spec, candidate), earlier);
                if (probe.spec == null) {
                    continue;
                }
                usable.add(candidate);
                // The value is retried on top of the spec as repaired after the earlier change.
                HttpRequest resumed = resolveConflicts(setting.withValue((AudioExportSpec) probe.spec, value), setting);
                if (resumed.spec != null) {
                    required.add(candidate);
                }
            }
            if (!required.isEmpty()) {
                return new Unavailability(2, earlier, required, usable, null);
            }
        }
        String message = error != null ? error.getMessage() : null;
        return new Unavailability(3, message);
    }

    /**
     * Built-ins are keyed by id and user presets by "user:" plus their name, so user presets with
     * the same name share a key.
     */
    public static String presetKeyOf(AudioExportPresets.Preset preset) {
        if (preset.builtIn != null) {
            return preset.builtIn.id;
        }
        return "user:" + preset.name;
    }

    /**
     * Reads the validated spec, so values that validation fills in are shown.
     */
    /** The choices offered for a list field, from the device's capabilities. */
    public final ArrayList buildChoices(ViewHolder field) {
        return new ArrayList(field.options(capabilities));
    }

    public final Object valueOf(ViewHolder setting) {
        return setting.currentValue(validatedSpec());
    }

    public final ArrayList userPresets() {
        ArrayList result = new ArrayList();
        for (AudioExportPresets.Preset preset : (List<AudioExportPresets.Preset>) presets) {
            boolean builtIn = false;
            for (BuiltInPreset candidate : BuiltInPreset.values()) {
                // Presets are compared by reference with each BuiltInPreset's builtIn; a preset
                // that matches none counts as a user preset.
                builtIn |= preset.builtIn == candidate.builtIn;
            }
            if (!builtIn) {
                result.add(preset);
            }
        }
        return result;
    }

    public static int bitDepthOf(AudioExportSpec.WavDepth depth) {
        if (depth == AudioExportSpec.WavDepth.BITS_24) {
            return 24;
        }
        if (depth == AudioExportSpec.WavDepth.FLOAT_32) {
            return 32;
        }
        return 16;
    }

    /**
     * Used to rank repair candidates. Numbers compare by their difference, so 128 and 160 give 32.
     * Other values compare by their gap in the option list, so the first and third options give 2.
     */
    public final double distance(ViewHolder setting, Object retained, Object closest) {
        if (retained instanceof Number && closest instanceof Number) {
            return Math.abs(((Number) retained).doubleValue() - ((Number) closest).doubleValue());
        }
        // Other values are compared by their position among the setting's options
        List order = setting.options(capabilities);
        int retainedIndex = order.indexOf(retained);
        int closestIndex = order.indexOf(closest);
        // A value that is missing from the list gets a very large distance and ranks behind every
        // listed value.
        return retainedIndex >= 0 && closestIndex >= 0 ? Math.abs(retainedIndex - closestIndex)
                : 8.988465674311579E307;
    }

    /**
     * Runs the same check as isValid but returns the failure; null means the candidate is valid.
     */
    public final EditorException validationError(AudioExportSpec candidate) {
        try {
            AudioExportSpec concrete = project.applyTo(capabilities, candidate);
            concrete.validate(capabilities, project.durationUs, project.sampleRate);
            return null;
        } catch (EditorException e) {
            return e;
        }
    }

    /**
     * Changes the later settings the validator complains about, nearest values first,
     * until the spec validates; the spec is null when that fails.
     */
    public final HttpRequest resolveConflicts(AudioExportSpec candidate, ViewHolder setting) {
        ArrayList changed = new ArrayList();
        AudioExportSpec current = candidate;
        // The pass limit is twice the number of settings; running out returns a null spec with the
        // latest error.
        for (int i = 0; i < ViewHolder.values().length * 2; i++) {
            EditorException error = validationError(current);
            if (error == null) {
                return new HttpRequest(current, changed, null, (byte) 5);
            }
            ViewHolder blamed = ViewHolder.findByMessage(String.valueOf(error.getMessage()));
            // An error that names no setting, or names the changed setting or an earlier one, ends
            // the repair, because those settings are never altered.
            if (blamed == null || blamed.ordinal() <= setting.ordinal()) {
                return new HttpRequest(null, changed, error, (byte) 5);
            }
            Object retained = blamed.currentValue(current);
            // Only choice settings (kind 1) get candidate values; any other setting can only be
            // cleared to null.
            ArrayList values = new ArrayList(blamed.kind == 1 ? blamed.options(capabilities) : Collections.EMPTY_LIST);
            Collections.sort(values, new OptionOrder(this, retained, blamed));
            // null is tried last
            values.add(null);
            int count = values.size();
            int j = 0;
            while (true) {
                if (j >= count) {
                    current = null;
                    break;
                }
                Object value = values.get(j);
                j++;
                if (value != null && value.equals(retained)) {
                    continue;
                }
                AudioExportSpec next = blamed.withValue(current, value);
                EditorException nextError = validationError(next);
                ViewHolder nextBlamed;
                if (nextError != null) {
                    nextBlamed = ViewHolder.findByMessage(String.valueOf(nextError.getMessage()));
                } else {
                    nextBlamed = null;
                }
                // A value is taken when the spec then validates, or when the next complaint names
                // a later setting, so each step moves forward. For example, a new sample rate that
                // rejects the bitrate tries the bitrates nearest the old one and keeps the first
                // that validates.
                if (nextError == null || nextBlamed != null && nextBlamed.ordinal() > blamed.ordinal()) {
                    current = next;
                    break;
                }
            }
            if (current == null) {
                return new HttpRequest(null, changed, error, (byte) 5);
            }
            // Each repaired setting is listed once, in the order it was first repaired.
            if (!changed.contains(blamed)) {
                changed.add(blamed);
            }
        }
        return new HttpRequest(null, changed, validationError(current), (byte) 5);
    }

    public final boolean isValid(AudioExportSpec candidate) {
        try {
            AudioExportSpec concrete = project.applyTo(capabilities, candidate);
            concrete.validate(capabilities, project.durationUs, project.sampleRate);
            return true;
        } catch (EditorException e) {
            return false;
        }
    }

    /**
     * A null format counts as MP3. For FLAC and WAV, a value of 24 selects 24-bit, 32 selects
     * 32-bit float, and any other value selects 16-bit. M4A takes the value as kbps, and MP3 takes
     * kind 2 as a VBR quality and any other kind as a CBR bitrate.
     */
    public static AudioExportSpec applyOption(AudioExportSpec spec, AudioOption option) {
        AudioExportSpec.Builder builder = spec.toBuilder();
        switch (spec.format() != null ? spec.format() : AudioExportSpec.Format.MP3) {
            case FLAC:
                switch (option.value) {
                    case 24:
                        builder.flacBitDepth(AudioExportSpec.WavDepth.BITS_24);
                        break;
                    case 32:
                        builder.flacBitDepth(AudioExportSpec.WavDepth.FLOAT_32);
                        break;
                    default:
                        builder.flacBitDepth(AudioExportSpec.WavDepth.BITS_16);
                }
                break;
            default:
                switch (option.value) {
                    case 24:
                        builder.wavBitDepth(AudioExportSpec.WavDepth.BITS_24);
                        break;
                    case 32:
                        builder.wavBitDepth(AudioExportSpec.WavDepth.FLOAT_32);
                        break;
                    default:
                        builder.wavBitDepth(AudioExportSpec.WavDepth.BITS_16);
                }
                break;
            case M4A:
                builder.aacBitrateKbps(option.value);
                break;
            case MP3:
                if (option.kind == 2) {
                    builder.mp3Mode(AudioExportSpec.Mp3Mode.VBR).mp3VbrQuality(option.value);
                } else {
                    builder.mp3Mode(AudioExportSpec.Mp3Mode.CBR).mp3BitrateKbps(option.value);
                }
        }
        return builder.build();
    }

    /**
     * When MP3 is unavailable, the first available format is used with builder defaults; if no
     * format is available, a log line is written and null is returned.
     */
    public static AudioExportSpec defaultSpec(AudioCapabilities capabilities) {
        AudioExportSpec.Format format = AudioExportSpec.Format.MP3;
        if (capabilities.isAvailable(format)) {
            return AudioExportSpec.builder(format).mp3BitrateKbps(320).build();
        }
        for (Object candidate : SUPPORTED_FORMATS) {
            if (capabilities.isAvailable((AudioExportSpec.Format) candidate)) {
                return AudioExportSpec.builder((AudioExportSpec.Format) candidate).build();
            }
        }
        Logger3.log("this build exports no format");
        return null;
    }

    /**
     * The format comes from the raw spec and the values from the validated one; an unset MP3 or
     * M4A rate yields 0.
     */
    public final AudioOption currentOption() {
        AudioExportSpec valid = validatedSpec();
        switch (currentFormat()) {
            case MP3:
                if (valid.mp3Mode() == AudioExportSpec.Mp3Mode.VBR) {
                    Integer quality = valid.mp3VbrQuality();
                    return new AudioOption(2, quality != null ? quality : 0);
                }
                Integer rate = valid.mp3BitrateKbps();
                return new AudioOption(1, rate != null ? rate : 0);
            case M4A:
                Integer aac = valid.aacBitrateKbps();
                return new AudioOption(1, aac != null ? aac : 0);
            case FLAC:
                return new AudioOption(3, bitDepthOf(valid.flacBitDepth()));
            case WAV:
            default:
                return new AudioOption(3, bitDepthOf(valid.wavBitDepth()));
        }
    }

    public final BuiltInPreset findBuiltIn() {
        for (BuiltInPreset built : BuiltInPreset.values()) {
            if (built.builtIn.id.equals(presetKey)) {
                return built;
            }
        }
        return null;
    }

    public final AudioExportSpec validatedSpec() {
        try {
            AudioExportSpec concrete = project.applyTo(capabilities, spec);
            return concrete.validate(capabilities, project.durationUs, project.sampleRate);
        } catch (EditorException e) {
            throw new IllegalStateException("the sheet's choice is not valid: " + e.getMessage(), e);
        }
    }

    public final AudioExportSpec.Format currentFormat() {
        AudioExportSpec.Format format = spec.format();
        return format != null ? format : AudioExportSpec.Format.MP3;
    }

    /**
     * VBR options are never picked, and a tie keeps the earlier option. For example, options 128,
     * 160 and 192 with a target of 170 give 160. Returns null when no option has the target's
     * kind.
     */
    public static AudioOption closestOption(ArrayList options, AudioOption target) {
        AudioOption best = null;
        int count = options.size();
        int i = 0;
        while (i < count) {
            AudioOption option = (AudioOption) options.get(i++);
            if (option.kind != target.kind || option.kind == 2) {
                continue;
            }
            if (best == null || Math.abs(option.value - target.value) < Math.abs(best.value - target.value)) {
                best = option;
            }
        }
        return best;
    }

    // Carries the current values of the stage-5 settings over onto the given spec
    public static AudioExportSpec applyCompatibility(AudioExportSpec source, AudioExportSpec current) {
        AudioExportSpec result = source;
        for (ViewHolder setting : ViewHolder.values()) {
            if (setting.stage == 5) {
                result = setting.withValue(result, setting.currentValue(current));
            }
        }
        return result;
    }

    /**
     * Keeps only the format (null becomes MP3), sample rate and channels, leaving every bitrate
     * and depth to the builder defaults.
     */
    public static AudioExportSpec copyBasics(AudioExportSpec spec) {
        AudioExportSpec.Builder builder = AudioExportSpec.builder(
                spec.format() != null ? spec.format() : AudioExportSpec.Format.MP3);
        return builder.sampleRate(spec.sampleRate()).channels(spec.channels()).build();
    }

    /**
     * For example, a FLAC spec at 32 whose allowed depths are 16 and 24 gets 24. A VBR MP3 spec
     * has no CBR rate to keep, so like a spec with nothing set it returns the basics alone.
     */
    public final AudioExportSpec fitToCapabilities(AudioExportSpec spec) {
        AudioExportSpec basic = copyBasics(spec);
        AudioOption retained = null;
        switch (spec.format() != null ? spec.format() : AudioExportSpec.Format.MP3) {
            case M4A:
                Integer aac = spec.aacBitrateKbps();
                retained = aac != null ? new AudioOption(1, aac) : null;
                break;
            case FLAC:
                AudioExportSpec.WavDepth flac = spec.flacBitDepth();
                retained = flac != null ? new AudioOption(3, bitDepthOf(flac)) : null;
                break;
            case MP3:
                Integer rate = spec.mp3BitrateKbps();
                retained = rate != null ? new AudioOption(1, rate) : null;
                break;
            default:
                AudioExportSpec.WavDepth wav = spec.wavBitDepth();
                retained = wav != null ? new AudioOption(3, bitDepthOf(wav)) : null;
        }

        AudioOption replacement = retained != null ? closestOption(optionsFor(basic), retained) : null;
        return replacement != null ? applyOption(basic, replacement) : basic;
    }
}
