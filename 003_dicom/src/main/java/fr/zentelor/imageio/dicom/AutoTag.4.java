package fr.zentelor.imageio.dicom;

/**
 * Each constant is a DICOM attribute tag packed into one int as (group << 16) | element. For
 * example, StudyInstanceUID 0x0020000D is group 0x0020, element 0x000D, written (0020,000D).
 * Interface fields are implicitly public static final, so the modifiers here add nothing. The
 * interface itself is package-private, so only this package can name these constants. They are
 * compile-time constants, so their values are inlined into every class that reads them, and
 * changing a value only takes effect once those classes are recompiled. Entries run in ascending
 * tag order through groups 0x0018, 0x0020, 0x0022 and 0x0024, and keeping that order makes a
 * duplicate or misplaced tag easy to spot.
 */
interface AutoTag {

	/**
	 * Group 0x0018 is the upper half, so 0x0018993B splits into group 0x0018 and element 0x993B.
	 * Every group used in this file is below 0x8000, so every value is a positive int. A tag whose
	 * group has its top bit set would come out negative.
	 */
	static final int ReconstructionStartLocationSequence = 0x0018993B;
	static final int ReconstructionEndLocationSequence = 0x0018993C;
	static final int ReconstructionAlgorithmSequence = 0x0018993D;
	static final int ReconstructionTargetCenterLocationSequence = 0x0018993E;

	static final int ImageFilterDescription = 0x00189941;
	static final int CTDIvolNotificationTrigger = 0x00189942;
	static final int DLPNotificationTrigger = 0x00189943;
	static final int AutoKVPSelectionType = 0x00189944;
	static final int AutoKVPUpperBound = 0x00189945;
	static final int AutoKVPLowerBound = 0x00189946;
	static final int ProtocolDefinedPatientPosition = 0x00189947;

	/**
	 * The element half 0xA001 has its own top bit set, but that bit sits at position 15 of the
	 * int, not 31, so the value stays positive. 0x0018A001 = 0x0018 * 65536 + 0xA001 = 1572864 +
	 * 40961 = 1613825.
	 */
	static final int ContributingEquipmentSequence = 0x0018A001;
	static final int ContributionDateTime = 0x0018A002;
	static final int ContributionDescription = 0x0018A003;


	/**
	 * Group 0x0020 starts here, and its elements run from 0x000D upward. The padding before each
	 * "=" is only alignment.
	 */
	static final int StudyInstanceUID      = 0x0020000D;
	static final int SeriesInstanceUID     = 0x0020000E;
	static final int StudyID               = 0x00200010;
	static final int SeriesNumber          = 0x00200011;
	static final int AcquisitionNumber     = 0x00200012;
	static final int InstanceNumber        = 0x00200013;
	/** retired */
	@Deprecated
	static final int IsotopeNumber         = 0x00200014;
	/** retired */
	@Deprecated
	static final int PhaseNumber           = 0x00200015;
	/** retired */
	@Deprecated
	static final int IntervalNumber        = 0x00200016;
	/** retired */
	@Deprecated
	static final int TimeSlotNumber        = 0x00200017;
	/** retired */
	@Deprecated
	static final int AngleNumber           = 0x00200018;
	static final int ItemNumber            = 0x00200019;
	static final int PatientOrientation    = 0x00200020;
	/** retired */
	@Deprecated
	static final int OverlayNumber         = 0x00200022;
	/** retired */
	@Deprecated
	static final int CurveNumber           = 0x00200024;
	/** retired */
	@Deprecated
	static final int LUTNumber             = 0x00200026;
	/** retired */
	@Deprecated
	static final int ImagePosition         = 0x00200030;
	/**
	 * ImagePositionPatient (element 0x0032) and the retired ImagePosition (element 0x0030) are
	 * distinct tags that differ only in the element, so swapping the names changes which attribute
	 * is matched.
	 */
	static final int ImagePositionPatient  = 0x00200032;
	/** retired */
	@Deprecated
	static final int ImageOrientation      = 0x00200035;
	/**
	 * The same pairing applies here: ImageOrientationPatient is element 0x0037, and the retired
	 * ImageOrientation is element 0x0035.
	 */
	static final int ImageOrientationPatient = 0x00200037;
	/** retired */
	@Deprecated
	static final int Location              = 0x00200050;
	static final int FrameOfReferenceUID   = 0x00200052;
	static final int Laterality            = 0x00200060;
	static final int ImageLaterality       = 0x00200062;
	/** retired */
	@Deprecated
	static final int ImageGeometryType     = 0x00200070;
	/** retired */
	@Deprecated
	static final int MaskingImage          = 0x00200080;
	/** retired */
	@Deprecated
	static final int ReportNumber          = 0x002000aa;
	static final int TemporalPositionIdentifier = 0x00200100;
	static final int NumberOfTemporalPositions = 0x00200105;
	static final int TemporalResolution    = 0x00200110;
	static final int SynchronizationFrameOfReferenceUID = 0x00200200;
	static final int SOPInstanceUIDOfConcatenationSource = 0x00200242;
	/** retired */
	@Deprecated
	static final int SeriesInStudy         = 0x00201000;
	/** retired */
	@Deprecated
	static final int AcquisitionsInSeries  = 0x00201001;
	static final int ImagesInAcquisition   = 0x00201002;
	/** retired */
	@Deprecated
	static final int ImagesInSeries        = 0x00201003;
	/** retired */
	@Deprecated
	static final int AcquisitionsInStudy   = 0x00201004;
	/** retired */
	@Deprecated
	static final int ImagesInStudy         = 0x00201005;
	/** retired */
	@Deprecated
	static final int Reference             = 0x00201020;
	/**
	 * Hex digit case does not matter, so 0x0020103f is the same value as 0x0020103F. The file
	 * mixes both cases, for example 0x002000aa earlier on, so compare values numerically rather
	 * than as text.
	 */
	static final int TargetPositionReferenceIndicator = 0x0020103f;
	static final int PositionReferenceIndicator = 0x00201040;
	static final int SliceLocation         = 0x00201041;
	/** retired */
	@Deprecated
	static final int OtherStudyNumbers     = 0x00201070;
	static final int NumberOfPatientRelatedStudies = 0x00201200;
	static final int NumberOfPatientRelatedSeries = 0x00201202;
	static final int NumberOfPatientRelatedInstances = 0x00201204;
	static final int NumberOfStudyRelatedSeries = 0x00201206;
	static final int NumberOfStudyRelatedInstances = 0x00201208;
	static final int NumberOfSeriesRelatedInstances = 0x00201209;
	/** retired */
	@Deprecated
	static final int ModifyingDeviceID     = 0x00203401;
	/** retired */
	@Deprecated
	static final int ModifiedImageID       = 0x00203402;
	/** retired */
	@Deprecated
	static final int ModifiedImageDate     = 0x00203403;
	/** retired */
	@Deprecated
	static final int ModifyingDeviceManufacturer = 0x00203404;
	/** retired */
	@Deprecated
	static final int ModifiedImageTime     = 0x00203405;
	/** retired */
	@Deprecated
	static final int ModifiedImageDescription = 0x00203406;
	static final int ImageComments         = 0x00204000;
	/** retired */
	@Deprecated
	static final int OriginalImageIdentification = 0x00205000;
	/** retired */
	@Deprecated
	static final int OriginalImageIdentificationNomenclature = 0x00205002;
	/**
	 * From here on, group 0x0020 continues with elements in the 0x9000 range. 0x00209056 is group
	 * 0x0020, element 0x9056.
	 */
	static final int StackID = 0x00209056;
	static final int InStackPositionNumber = 0x00209057;
	static final int FrameAnatomySequence = 0x00209071;
	static final int FrameLaterality = 0x00209072;
	static final int FrameContentSequence = 0x00209111;
	static final int PlanePositionSequence = 0x00209113;
	static final int PlaneOrientationSequence = 0x00209116;
	static final int TemporalPositionIndex = 0x00209128;
	static final int NominalCardiacTriggerDelayTime = 0x00209153;
	static final int NominalCardiacTriggerTimePriorToRPeak = 0x00209154;
	static final int ActualCardiacTriggerTimePriorToRPeak = 0x00209155;
	static final int FrameAcquisitionNumber = 0x00209156;
	static final int DimensionIndexValues = 0x00209157;
	static final int FrameComments = 0x00209158;
	static final int ConcatenationUID = 0x00209161;
	static final int InConcatenationNumber = 0x00209162;
	static final int InConcatenationTotalNumber = 0x00209163;
	static final int DimensionOrganizationUID = 0x00209164;
	static final int DimensionIndexPointer = 0x00209165;
	static final int FunctionalGroupPointer = 0x00209167;
	static final int UnassignedSharedConvertedAttributesSequence = 0x00209170;
	static final int UnassignedPerFrameConvertedAttributesSequence = 0x00209171;
	static final int ConversionSourceAttributesSequence = 0x00209172;
	static final int DimensionIndexPrivateCreator = 0x00209213;
	static final int DimensionOrganizationSequence = 0x00209221;
	static final int DimensionIndexSequence = 0x00209222;
	static final int ConcatenationFrameOffsetNumber = 0x00209228;
	static final int FunctionalGroupPrivateCreator = 0x00209238;
	static final int NominalPercentageOfCardiacPhase = 0x00209241;
	static final int NominalPercentageOfRespiratoryPhase = 0x00209245;
	static final int StartingRespiratoryAmplitude = 0x00209246;
	static final int StartingRespiratoryPhase = 0x00209247;
	static final int EndingRespiratoryAmplitude = 0x00209248;
	static final int EndingRespiratoryPhase = 0x00209249;
	static final int RespiratoryTriggerType = 0x00209250;
	static final int RRIntervalTimeNominal = 0x00209251;
	static final int ActualCardiacTriggerDelayTime = 0x00209252;
	static final int RespiratorySynchronizationSequence = 0x00209253;
	static final int RespiratoryIntervalTime = 0x00209254;
	static final int NominalRespiratoryTriggerDelayTime = 0x00209255;
	static final int RespiratoryTriggerDelayThreshold = 0x00209256;
	static final int ActualRespiratoryTriggerDelayTime = 0x00209257;
	static final int ImagePositionVolume = 0x00209301;
	static final int ImageOrientationVolume = 0x00209302;
	static final int UltrasoundAcquisitionGeometry = 0x00209307;
	static final int ApexPosition = 0x00209308;
	static final int VolumeToTransducerMappingMatrix = 0x00209309;
	/**
	 * The lowercase digits continue through 0x0020930f. 0x0020930a equals 0x0020930A, and it sits
	 * numerically between 0x00209309 and 0x0020930b.
	 */
	static final int VolumeToTableMappingMatrix = 0x0020930a;
	static final int VolumeToTransducerRelationship = 0x0020930b;
	static final int PatientFrameOfReferenceSource = 0x0020930c;
	static final int TemporalPositionTimeOffset = 0x0020930d;
	static final int PlanePositionVolumeSequence = 0x0020930e;
	static final int PlaneOrientationVolumeSequence = 0x0020930f;
	static final int TemporalPositionSequence = 0x00209310;
	static final int DimensionOrganizationType = 0x00209311;
	static final int VolumeFrameOfReferenceUID = 0x00209312;
	static final int TableFrameOfReferenceUID = 0x00209313;
	static final int DimensionDescriptionLabel = 0x00209421;
	static final int PatientOrientationInFrameSequence = 0x00209450;
	static final int FrameLabel = 0x00209453;
	static final int AcquisitionIndex = 0x00209518;
	static final int ContributingSOPInstancesReferenceSequence = 0x00209529;
	static final int ReconstructionIndex = 0x00209536;
	/**
	 * Group 0x0022 begins. 0x00220001 is group 0x0022, element 0x0001, and it is greater than
	 * every group 0x0020 tag above it because the group occupies the high bits.
	 */
	static final int LightPathFilterPassThroughWavelength = 0x00220001;
	static final int LightPathFilterPassBand = 0x00220002;
	static final int ImagePathFilterPassThroughWavelength = 0x00220003;
	static final int ImagePathFilterPassBand = 0x00220004;
	static final int PatientEyeMovementCommanded = 0x00220005;
	static final int PatientEyeMovementCommandCodeSequence = 0x00220006;
	static final int SphericalLensPower = 0x00220007;
	static final int CylinderLensPower = 0x00220008;
	static final int CylinderAxis = 0x00220009;
	/**
	 * 0x0022000a is element 0x000A, which is why it comes after 0x00220009 and before 0x0022000b.
	 */
	static final int EmmetropicMagnification = 0x0022000a;
	static final int IntraOcularPressure = 0x0022000b;
	static final int HorizontalFieldOfView = 0x0022000c;
	static final int PupilDilated = 0x0022000d;
	static final int DegreeOfDilation = 0x0022000e;
	static final int StereoBaselineAngle = 0x00220010;
	static final int StereoBaselineDisplacement = 0x00220011;
	static final int StereoHorizontalPixelOffset = 0x00220012;
	static final int StereoVerticalPixelOffset = 0x00220013;
	static final int StereoRotation = 0x00220014;
	static final int AcquisitionDeviceTypeCodeSequence = 0x00220015;
	static final int IlluminationTypeCodeSequence = 0x00220016;
	static final int LightPathFilterTypeStackCodeSequence = 0x00220017;
	static final int ImagePathFilterTypeStackCodeSequence = 0x00220018;
	static final int LensesCodeSequence = 0x00220019;
	static final int ChannelDescriptionCodeSequence = 0x0022001a;
	static final int RefractiveStateSequence = 0x0022001b;
	static final int MydriaticAgentCodeSequence = 0x0022001c;
	static final int RelativeImagePositionCodeSequence = 0x0022001d;
	static final int CameraAngleOfView = 0x0022001e;
	static final int StereoPairsSequence = 0x00220020;
	static final int LeftImageSequence = 0x00220021;
	static final int RightImageSequence = 0x00220022;
	static final int StereoPairsPresent = 0x00220028;
	static final int AxialLengthOfTheEye = 0x00220030;
	static final int OphthalmicFrameLocationSequence = 0x00220031;
	static final int ReferenceCoordinates = 0x00220032;
	static final int DepthSpatialResolution = 0x00220035;
	static final int MaximumDepthDistortion = 0x00220036;
	static final int AlongScanSpatialResolution = 0x00220037;
	static final int MaximumAlongScanDistortion = 0x00220038;
	static final int OphthalmicImageOrientation = 0x00220039;
	static final int DepthOfTransverseImage = 0x00220041;
	static final int MydriaticAgentConcentrationUnitsSequence = 0x00220042;
	static final int AcrossScanSpatialResolution = 0x00220048;
	static final int MaximumAcrossScanDistortion = 0x00220049;
	static final int MydriaticAgentConcentration = 0x0022004e;
	static final int IlluminationWaveLength = 0x00220055;
	static final int IlluminationPower = 0x00220056;
	static final int IlluminationBandwidth = 0x00220057;
	static final int MydriaticAgentSequence = 0x00220058;
	static final int OphthalmicAxialMeasurementsRightEyeSequence = 0x00221007;
	static final int OphthalmicAxialMeasurementsLeftEyeSequence = 0x00221008;
	static final int OphthalmicAxialMeasurementsDeviceType = 0x00221009;
	static final int OphthalmicAxialLengthMeasurementsType = 0x00221010;
	static final int OphthalmicAxialLengthSequence = 0x00221012;
	static final int OphthalmicAxialLength = 0x00221019;
	static final int LensStatusCodeSequence = 0x00221024;
	static final int VitreousStatusCodeSequence = 0x00221025;
	static final int IOLFormulaCodeSequence = 0x00221028;
	static final int IOLFormulaDetail = 0x00221029;
	static final int KeratometerIndex = 0x00221033;
	static final int SourceOfOphthalmicAxialLengthCodeSequence = 0x00221035;
	static final int TargetRefraction = 0x00221037;
	static final int RefractiveProcedureOccurred = 0x00221039;
	static final int RefractiveSurgeryTypeCodeSequence = 0x00221040;
	static final int OphthalmicUltrasoundMethodCodeSequence = 0x00221044;
	static final int OphthalmicAxialLengthMeasurementsSequence = 0x00221050;
	static final int IOLPower = 0x00221053;
	static final int PredictedRefractiveError = 0x00221054;
	static final int OphthalmicAxialLengthVelocity = 0x00221059;
	static final int LensStatusDescription = 0x00221065;
	static final int VitreousStatusDescription = 0x00221066;
	static final int IOLPowerSequence = 0x00221090;
	static final int LensConstantSequence = 0x00221092;
	static final int IOLManufacturer = 0x00221093;
	/** retired */
	@Deprecated
	static final int LensConstantDescription = 0x00221094;
	static final int ImplantName = 0x00221095;
	static final int KeratometryMeasurementTypeCodeSequence = 0x00221096;
	static final int ImplantPartNumber = 0x00221097;
	static final int ReferencedOphthalmicAxialMeasurementsSequence = 0x00221100;
	static final int OphthalmicAxialLengthMeasurementsSegmentNameCodeSequence = 0x00221101;
	static final int RefractiveErrorBeforeRefractiveSurgeryCodeSequence = 0x00221103;
	static final int IOLPowerForExactEmmetropia = 0x00221121;
	static final int IOLPowerForExactTargetRefraction = 0x00221122;
	static final int AnteriorChamberDepthDefinitionCodeSequence = 0x00221125;
	static final int LensThicknessSequence = 0x00221127;
	static final int AnteriorChamberDepthSequence = 0x00221128;
	static final int LensThickness = 0x00221130;
	static final int AnteriorChamberDepth = 0x00221131;
	static final int SourceOfLensThicknessDataCodeSequence = 0x00221132;
	static final int SourceOfAnteriorChamberDepthDataCodeSequence = 0x00221133;
	static final int SourceOfRefractiveMeasurementsSequence = 0x00221134;
	static final int SourceOfRefractiveMeasurementsCodeSequence = 0x00221135;
	static final int OphthalmicAxialLengthMeasurementModified = 0x00221140;
	static final int OphthalmicAxialLengthDataSourceCodeSequence = 0x00221150;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthAcquisitionMethodCodeSequence = 0x00221153;
	static final int SignalToNoiseRatio = 0x00221155;
	static final int OphthalmicAxialLengthDataSourceDescription = 0x00221159;
	static final int OphthalmicAxialLengthMeasurementsTotalLengthSequence = 0x00221210;
	static final int OphthalmicAxialLengthMeasurementsSegmentalLengthSequence = 0x00221211;
	static final int OphthalmicAxialLengthMeasurementsLengthSummationSequence = 0x00221212;
	static final int UltrasoundOphthalmicAxialLengthMeasurementsSequence = 0x00221220;
	static final int OpticalOphthalmicAxialLengthMeasurementsSequence = 0x00221225;
	static final int UltrasoundSelectedOphthalmicAxialLengthSequence = 0x00221230;
	static final int OphthalmicAxialLengthSelectionMethodCodeSequence = 0x00221250;
	static final int OpticalSelectedOphthalmicAxialLengthSequence = 0x00221255;
	static final int SelectedSegmentalOphthalmicAxialLengthSequence = 0x00221257;
	static final int SelectedTotalOphthalmicAxialLengthSequence = 0x00221260;
	static final int OphthalmicAxialLengthQualityMetricSequence = 0x00221262;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthQualityMetricTypeCodeSequence = 0x00221265;
	/** retired */
	@Deprecated
	static final int OphthalmicAxialLengthQualityMetricTypeDescription = 0x00221273;
	static final int IntraocularLensCalculationsRightEyeSequence = 0x00221300;
	static final int IntraocularLensCalculationsLeftEyeSequence = 0x00221310;
	static final int ReferencedOphthalmicAxialLengthMeasurementQCImageSequence = 0x00221330;
	static final int OphthalmicMappingDeviceType = 0x00221415;
	static final int AcquisitionMethodCodeSequence = 0x00221420;
	static final int AcquisitionMethodAlgorithmSequence = 0x00221423;
	static final int OphthalmicThicknessMapTypeCodeSequence = 0x00221436;
	static final int OphthalmicThicknessMappingNormalsSequence = 0x00221443;
	static final int RetinalThicknessDefinitionCodeSequence = 0x00221445;
	static final int PixelValueMappingToCodedConceptSequence = 0x00221450;
	static final int MappedPixelValue = 0x00221452;
	static final int PixelValueMappingExplanation = 0x00221454;
	static final int OphthalmicThicknessMapQualityThresholdSequence = 0x00221458;
	static final int OphthalmicThicknessMapThresholdQualityRating = 0x00221460;
	static final int AnatomicStructureReferencePoint = 0x00221463;
	static final int RegistrationToLocalizerSequence = 0x00221465;
	static final int RegisteredLocalizerUnits = 0x00221466;
	static final int RegisteredLocalizerTopLeftHandCorner = 0x00221467;
	static final int RegisteredLocalizerBottomRightHandCorner = 0x00221468;
	static final int OphthalmicThicknessMapQualityRatingSequence = 0x00221470;
	static final int RelevantOPTAttributesSequence = 0x00221472;
	static final int TransformationMethodCodeSequence = 0x00221512;
	static final int TransformationAlgorithmSequence = 0x00221513;
	static final int OphthalmicAxialLengthMethod = 0x00221515;
	static final int OphthalmicFOV = 0x00221517;
	static final int TwoDimensionalToThreeDimensionalMapSequence = 0x00221518;
	static final int WideFieldOphthalmicPhotographyQualityRatingSequence = 0x00221525;
	static final int WideFieldOphthalmicPhotographyQualityThresholdSequence = 0x00221526;
	static final int WideFieldOphthalmicPhotographyThresholdQualityRating = 0x00221527;
	static final int XCoordinatesCenterPixelViewAngle = 0x00221528;
	static final int YCoordinatesCenterPixelViewAngle = 0x00221529;
	static final int NumberOfMapPoints = 0x00221530;
	static final int TwoDimensionalToThreeDimensionalMapData = 0x00221531;
	static final int DerivationAlgorithmSequence = 0x00221612;
	static final int OphthalmicImageTypeCodeSequence = 0x00221615;
	static final int OphthalmicImageTypeDescription = 0x00221616;
	static final int ScanPatternTypeCodeSequence = 0x00221618;
	static final int ReferencedSurfaceMeshIdentificationSequence = 0x00221620;
	static final int OphthalmicVolumetricPropertiesFlag = 0x00221622;
	static final int OphthalmicAnatomicReferencePointXCoordinate = 0x00221624;
	static final int OphthalmicAnatomicReferencePointYCoordinate = 0x00221626;
	static final int OphthalmicEnFaceImageQualityRatingSequence = 0x00221628;
	static final int QualityThreshold = 0x00221630;
	static final int OCTBscanAnalysisAcquisitionParametersSequence = 0x00221640;
	/**
	 * The name is spelled NumberofBscansPerFrame with a lowercase "of", and code that refers to it
	 * has to use exactly that spelling.
	 */
	static final int NumberofBscansPerFrame = 0x00221642;
	static final int BscanSlabThickness = 0x00221643;
	static final int DistanceBetweenBscanSlabs = 0x00221644;
	static final int BscanCycleTime = 0x00221645;
	static final int BscanCycleTimeVector = 0x00221646;
	static final int AscanRate = 0x00221649;
	static final int BscanRate = 0x00221650;
	static final int SurfaceMeshZPixelOffset = 0x00221658;
	/**
	 * Group 0x0024 begins. 0x00240010 is group 0x0024, element 0x0010.
	 */
	static final int VisualFieldHorizontalExtent = 0x00240010;
	static final int VisualFieldVerticalExtent = 0x00240011;
	static final int VisualFieldShape = 0x00240012;
	static final int ScreeningTestModeCodeSequence = 0x00240016;
	static final int MaximumStimulusLuminance = 0x00240018;
	static final int BackgroundLuminance = 0x00240020;
	static final int StimulusColorCodeSequence = 0x00240021;
	static final int BackgroundIlluminationColorCodeSequence = 0x00240024;
	static final int StimulusArea = 0x00240025;
	static final int StimulusPresentationTime = 0x00240028;
	static final int FixationSequence = 0x00240032;
	static final int FixationMonitoringCodeSequence = 0x00240033;
	static final int VisualFieldCatchTrialSequence = 0x00240034;
	static final int FixationCheckedQuantity = 0x00240035;
	static final int PatientNotProperlyFixatedQuantity = 0x00240036;
	static final int PresentedVisualStimuliDataFlag = 0x00240037;
	static final int NumberOfVisualStimuli = 0x00240038;
	static final int ExcessiveFixationLossesDataFlag = 0x00240039;
	static final int ExcessiveFixationLosses = 0x00240040;
	static final int StimuliRetestingQuantity = 0x00240042;
	static final int CommentsOnPatientPerformanceOfVisualField = 0x00240044;
	static final int FalseNegativesEstimateFlag = 0x00240045;
	static final int FalseNegativesEstimate = 0x00240046;
	static final int NegativeCatchTrialsQuantity = 0x00240048;
	static final int FalseNegativesQuantity = 0x00240050;
	static final int ExcessiveFalseNegativesDataFlag = 0x00240051;
	static final int ExcessiveFalseNegatives = 0x00240052;
	static final int FalsePositivesEstimateFlag = 0x00240053;
	static final int FalsePositivesEstimate = 0x00240054;
	static final int CatchTrialsDataFlag = 0x00240055;
	static final int PositiveCatchTrialsQuantity = 0x00240056;
	static final int TestPointNormalsDataFlag = 0x00240057;
	static final int TestPointNormalsSequence = 0x00240058;
	static final int GlobalDeviationProbabilityNormalsFlag = 0x00240059;
	static final int FalsePositivesQuantity = 0x00240060;
	static final int ExcessiveFalsePositivesDataFlag = 0x00240061;
	static final int ExcessiveFalsePositives = 0x00240062;
	static final int VisualFieldTestNormalsFlag = 0x00240063;
	static final int ResultsNormalsSequence = 0x00240064;
	static final int AgeCorrectedSensitivityDeviationAlgorithmSequence = 0x00240065;
	static final int GlobalDeviationFromNormal = 0x00240066;
	static final int GeneralizedDefectSensitivityDeviationAlgorithmSequence = 0x00240067;
	static final int LocalizedDeviationFromNormal = 0x00240068;
	static final int PatientReliabilityIndicator = 0x00240069;
	static final int VisualFieldMeanSensitivity = 0x00240070;
	static final int GlobalDeviationProbability = 0x00240071;
	static final int LocalDeviationProbabilityNormalsFlag = 0x00240072;
	static final int LocalizedDeviationProbability = 0x00240073;
	static final int ShortTermFluctuationCalculated = 0x00240074;
	static final int ShortTermFluctuation = 0x00240075;
	static final int ShortTermFluctuationProbabilityCalculated = 0x00240076;
	static final int ShortTermFluctuationProbability = 0x00240077;
	static final int CorrectedLocalizedDeviationFromNormalCalculated = 0x00240078;
	static final int CorrectedLocalizedDeviationFromNormal = 0x00240079;
	static final int CorrectedLocalizedDeviationFromNormalProbabilityCalculated = 0x00240080;
	static final int CorrectedLocalizedDeviationFromNormalProbability = 0x00240081;
	static final int GlobalDeviationProbabilitySequence = 0x00240083;
	static final int LocalizedDeviationProbabilitySequence = 0x00240085;
	static final int FovealSensitivityMeasured = 0x00240086;
	static final int FovealSensitivity = 0x00240087;
	static final int VisualFieldTestDuration = 0x00240088;
	static final int VisualFieldTestPointSequence = 0x00240089;
	static final int VisualFieldTestPointXCoordinate = 0x00240090;
	static final int VisualFieldTestPointYCoordinate = 0x00240091;
	static final int AgeCorrectedSensitivityDeviationValue = 0x00240092;
	static final int StimulusResults = 0x00240093;
	static final int SensitivityValue = 0x00240094;
	static final int RetestStimulusSeen = 0x00240095;
	static final int RetestSensitivityValue = 0x00240096;
	static final int VisualFieldTestPointNormalsSequence = 0x00240097;
	static final int QuantifiedDefect = 0x00240098;
	static final int AgeCorrectedSensitivityDeviationProbabilityValue = 0x00240100;
	/**
	 * This is the highest tag in the file. New constants for groups above 0x0024 belong after it
	 * to keep the ascending order.
	 */
	static final int GeneralizedDefectCorrectedSensitivityDeviationFlag = 0x00240102;


}
