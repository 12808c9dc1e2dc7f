package fr.zentelor.imageio.dicom;

/**
 * Holds the built-in storage SOP Class table. load runs from the static initializer of
 * SopClassRegistry.
 */
abstract class AutoSOPClass {

  /**
	 * Registers the known storage SOP Classes; those flagged true are accepted.
	 * Entries can be removed with SopClassRegistry.unregister().
	 */
  static void load() {
    // Registering a UID again with the same flag prints a warning and replaces the entry.
    // Registering it with the other flag puts it in both lists, and isAcceptedSop then reports it
    // accepted.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1", true); // Computed Radiography Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.1", true); // Digital X-Ray Image - For Presentation
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.1.1", true); // Digital X-Ray Image - For Processing
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.2", true); // Digital Mammography X-Ray Image - For Presentation
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.2.1", true); // Digital Mammography X-Ray Image - For Processing
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.3", true); // Digital Intra-Oral X-Ray Image - For Presentation
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.1.3.1", true); // Digital Intra-Oral X-Ray Image - For Processing
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.2", true); // CT Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.2.1", true); // Enhanced CT Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.2.2", true); // Legacy Converted Enhanced CT Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.3.1", true); // Ultrasound Multi-frame Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.4", true); // MR Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.4.1", true); // Enhanced MR Image
    // MR Spectroscopy sits among the MR images but is flagged false, so it is known and refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.4.2", false); // MR Spectroscopy
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.4.3", true); // Enhanced MR Color Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.4.4", true); // Legacy Converted Enhanced MR Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.6.1", true); // Ultrasound Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.6.2", true); // Enhanced US Volume
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.7", true); // Secondary Capture Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.7.1", true); // Multi-frame Single Bit Secondary Capture Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.7.2", true); // Multi-frame Grayscale Byte Secondary Capture Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.7.3", true); // Multi-frame Grayscale Word Secondary Capture Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.7.4", true); // Multi-frame True Color Secondary Capture Image
    // All waveform classes, from 12-lead ECG to Respiratory, are known and refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.1.1", false); // 12-lead ECG Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.1.2", false); // General ECG Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.1.3", false); // Ambulatory ECG Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.2.1", false); // Hemodynamic Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.3.1", false); // Cardiac Electrophysiology Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.4.1", false); // Basic Voice Audio Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.4.2", false); // General Audio Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.5.1", false); // Arterial Pulse Waveform
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.9.6.1", false); // Respiratory Waveform
    // Every softcopy and volumetric presentation state is known and refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.1", false); // Grayscale Softcopy Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.2", false); // Color Softcopy Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.3", false); // Pseudo-Color Softcopy Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.4", false); // Blending Softcopy Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.5", false); // XA/XRF Grayscale Softcopy Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.6", false); // Grayscale Planar MPR Volumetric Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.7", false); // Compositing Planar MPR Volumetric Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.8", false); // Advanced Blending Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.9", false); // Volume Rendering Volumetric Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.10", false); // Segmented Volume Rendering Volumetric Presentation State Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.11.11", false); // Multiple Volume Rendering Volumetric Presentation State Storage
    // The X-ray angiographic, radiofluoroscopic, 3D, breast and intravascular OCT image classes
    // are all accepted.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.12.1", true); // X-Ray Angiographic Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.12.1.1", true); // Enhanced XA Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.12.2", true); // X-Ray Radiofluoroscopic Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.12.2.1", true); // Enhanced XRF Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.13.1.1", true); // X-Ray 3D Angiographic Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.13.1.2", true); // X-Ray 3D Craniofacial Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.13.1.3", true); // Breast Tomosynthesis Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.13.1.4", true); // Breast Projection X-Ray Image - For Presentation
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.13.1.5", true); // Breast Projection X-Ray Image - For Processing
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.14.1", true); // Intravascular Optical Coherence Tomography Image - For Presentation
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.14.2", true); // Intravascular Optical Coherence Tomography Image - For Processing
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.20", true); // Nuclear Medicine Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.30", true); // Parametric Map
    // Raw data, registration, fiducials and tractography are refused. Segmentation and surface
    // segmentation are accepted.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66", false); // Raw Data
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.1", false); // Spatial Registration
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.2", false); // Spatial Fiducials
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.3", false); // Deformable Spatial Registration Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.4", true); // Segmentation Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.5", true); // Surface Segmentation Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.66.6", false); // Tractography Results Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.67", false); // Real World Value Mapping Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.68.1", false); // Surface Scan Mesh Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.68.2", false); // Surface Scan Point Cloud Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.1", true); // VL Endoscopic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.1.1", true); // Video Endoscopic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.2", true); // VL Microscopic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.2.1", true); // Video Microscopic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.3", true); // VL Slide-Coordinates Microscopic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.4", true); // VL Photographic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.4.1", true); // Video Photographic Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.1", true); // Ophthalmic Photography 8 Bit Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.2", true); // Ophthalmic Photography 16 Bit Image Storage
    // Stereometric relationship is the only refused class among the ophthalmic photography and
    // tomography images.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.3", false); // Stereometric Relationship Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.4", true); // Ophthalmic Tomography Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.5", true); // Wide Field Ophthalmic Photography Stereographic Projection Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.6", true); // Wide Field Ophthalmic Photography 3D Coordinates Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.7", true); // Ophthalmic Optical Coherence Tomography En Face Image Storage
    // B-scan volume analysis is refused, unlike the en face OCT image above it.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.5.8", false); // Ophthalmic Optical Coherence Tomography B-scan Volume Analysis Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.77.1.6", true); // VL Whole Slide Microscopy Image Storage
    // Measurement, report, SR and encapsulated document classes are all known and refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.1", false); // Lensometry Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.2", false); // Autorefraction Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.3", false); // Keratometry Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.4", false); // Subjective Refraction Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.5", false); // Visual Acuity Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.6", false); // Spectacle Prescription Report Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.7", false); // Ophthalmic Axial Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.78.8", false); // Intraocular Lens Calculations Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.79.1", false); // Macular Grid Thickness and Volume Report
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.80.1", false); // Ophthalmic Visual Field Static Perimetry Measurements Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.81.1", false); // Ophthalmic Thickness Map Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.82.1", false); // Corneal Topography Map Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.11", false); // Basic Text SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.22", false); // Enhanced SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.33", false); // Comprehensive SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.34", false); // Comprehensive 3D SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.35", false); // Extensible SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.40", false); // Procedure Log
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.50", false); // Mammography CAD SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.59", false); // Key Object Selection Document
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.65", false); // Chest CAD SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.67", false); // X-Ray Radiation Dose SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.68", false); // Radiopharmaceutical Radiation Dose SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.69", false); // Colon CAD SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.70", false); // Implantation Plan SR Document Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.71", false); // Acquisition Context SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.72", false); // Simplified Adult Echo SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.88.73", false); // Patient Radiation Dose SR
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.90.1", false); // Content Assessment Results Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.104.1", false); // Encapsulated PDF Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.104.2", false); // Encapsulated CDA Storage
    // The order does not matter because the registry is a hash map. 1.1.130 can come before
    // 1.1.128.1.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.128", true); // Positron Emission Tomography Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.130", true); // Enhanced PET Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.128.1", true); // Legacy Converted Enhanced PET Image
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.131", false); // Basic Structured Display Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.200.2", false); // CT Performed Procedure Protocol Storage
    // RT Image is the only accepted RT class. Dose, structure set, plan, record and delivery
    // instruction are refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.1", true); // RT Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.2", false); // RT Dose Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.3", false); // RT Structure Set Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.4", false); // RT Beams Treatment Record Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.5", false); // RT Plan Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.6", false); // RT Brachy Treatment Record Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.7", false); // RT Treatment Summary Record Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.8", false); // RT Ion Plan Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.481.9", false); // RT Ion Beams Treatment Record Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.34.7", false); // RT Beams Delivery Instruction Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.34.10", false); // RT Brachy Application Setup Delivery Instruction Storage
    // Retired image classes stay accepted so that older senders can still store.
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.5", true); // Retired Nuclear Medicine Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.6", true); // Retired Ultrasound Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.3", true); // Retired Ultrasound Multi-frame Image Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.12.3", true); // Retired X-Ray Angiographic Bi-Plane Image Storage
    // Hanging protocols, palettes, implant templates and protocol storage are known and refused.
    SopClassRegistry.register("1.2.840.10008.5.1.4.38.1", false); // Hanging Protocol Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.39.1", false); // Color Palette Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.43.1", false); // Generic Implant Template Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.44.1", false); // Implant Assembly Template Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.45.1", false); // Implant Template Group Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.200.1", false); // CT Defined Procedure Protocol Storage
    SopClassRegistry.register("1.2.840.10008.5.1.4.1.1.200.3", false); // Protocol Approval Storage
  }

}
