package fr.zentelor.imageio.dicom;

/*
 * DICOM attribute tag constants, each stored as an integer of the form
 * (group << 16) | element.
 */
interface AutoTag {

	/**
	 * Each value packs the group into the upper 16 bits and the element into the lower 16. For
	 * example, 0x00460230 has group 0x0046 (tag >>> 16) and element 0x0230 (tag & 0xFFFF).
	 * Interface fields are implicitly public static final compile-time constants, so Java copies
	 * their values into the classes that use them. After changing a number here, recompile those
	 * classes or they keep the old value.
	 */
	int SurfaceRegularityIndex = 0x00460230;
	int SurfaceAsymmetryIndex = 0x00460232;
	int CornealEccentricityIndex = 0x00460234;
	int KeratoconusPredictionIndex = 0x00460236;
	int DecimalPotentialVisualAcuity = 0x00460238;
	
	int CornealTopographyMapQualityEvaluation = 0x00460242;
	int SourceImageCornealProcessedDataSequence = 0x00460244;
	int CornealPointLocation = 0x00460247;
	int CornealPointEstimated = 0x00460248;
	
	/**
	 * Elements 0x0249 and 0x0250 are adjacent constants but not consecutive numbers; 0x0250 is
	 * decimal 592, nine above 0x0249 (decimal 583).
	 */
	int AxialPower = 0x00460249;
	int TangentialPower = 0x00460250;
	int RefractivePower = 0x00460251;
	int RelativeElevation = 0x00460252;
	int CornealWavefront = 0x00460253;	
	
	int ImagedVolumeWidth = 0x00480001;
	int ImagedVolumeHeight = 0x00480002;
	int ImagedVolumeDepth = 0x00480003;
	int TotalPixelMatrixColumns = 0x00480006;
	int TotalPixelMatrixRows = 0x00480007;
	int TotalPixelMatrixOriginSequence = 0x00480008;
	int SpecimenLabelInImage = 0x00480010;
	int FocusMethod = 0x00480011;
	int ExtendedDepthOfField = 0x00480012;
	int NumberOfFocalPlanes = 0x00480013;
	int DistanceBetweenFocalPlanes = 0x00480014;
	int RecommendedAbsentPixelCIELabValue = 0x00480015;
	
	int IlluminatorTypeCodeSequence = 0x00480100;
	int ImageOrientationSlide = 0x00480102;
	int OpticalPathSequence = 0x00480105;
	int OpticalPathIdentifier = 0x00480106;
	int OpticalPathDescription = 0x00480107;
	int IlluminationColorCodeSequence = 0x00480108;
	int SpecimenReferenceSequence = 0x00480110;
	int CondenserLensPower = 0x00480111;
	int ObjectiveLensPower = 0x00480112;
	int ObjectiveLensNumericalAperture = 0x00480113;
	int PaletteColorLookupTableSequence = 0x00480120;
	
	int ReferencedImageNavigationSequence = 0x00480200;
	int TopLeftHandCornerOfLocalizerArea = 0x00480201;
	int BottomRightHandCornerOfLocalizerArea = 0x00480202;
	int OpticalPathIdentificationSequence = 0x00480207;
	
	/**
	 * The element here is 0x021a, which sits between 0x0207 and 0x021e. Hex letters in the element
	 * still sort numerically.
	 */
	int PlanePositionSlideSequence = 0x0048021a;	
	int ColumnPositionInTotalImagePixelMatrix = 0x0048021e;
	int RowPositionInTotalImagePixelMatrix = 0x0048021f;
	int PixelOriginInterpretation = 0x00480301;

	/**
	 * Group 0x0050 starts with element 0x0004, well before the Device block that begins at 0x0010.
	 */
	int CalibrationImage = 0x00500004;

	int DeviceSequence = 0x00500010;
	int ContainerComponentTypeCodeSequence = 0x00500012;
	int ContainerComponentThickness  = 0x00500013;
	int DeviceLength = 0x00500014;
	int ContainerComponentWidth = 0x00500015;
	int DeviceDiameter = 0x00500016;
	int DeviceDiameterUnits = 0x00500017;
	int DeviceVolume = 0x00500018;
	int InterMarkerDistance = 0x00500019;
	int ContainerComponentMaterial = 0x0050001a;
	int ContainerComponentID = 0x0050001b;
	int ContainerComponentLength = 0x0050001c;
	int ContainerComponentDiameter = 0x0050001d;
	int ContainerComponentDescription = 0x0050001e;
	int DeviceDescription = 0x00500020;

	int ContrastBolusIngredientPercentByVolume = 0x00520001;
	int OCTFocalDistance = 0x00520002;
	int BeamSpotSize = 0x00520003;
	int EffectiveRefractiveIndex = 0x00520004;
	int OCTAcquisitionDomain = 0x00520006;
	int OCTOpticalCenterWavelength = 0x00520007;
	int AxialResolution = 0x00520008;
	int RangingDepth = 0x00520009;
	int ALineRate = 0x00520011;
	int ALinesPerFrame = 0x00520012;
	int CatheterRotationalRate = 0x00520013;
	int ALinePixelSpacing = 0x00520014;
	int ModeOfPercutaneousAccessSequence = 0x00520016;
	int IntravascularOCTFrameTypeSequence = 0x00520025;
	int OCTZOffsetApplied = 0x00520026;
	int IntravascularFrameContentSequence = 0x00520027;
	int IntravascularLongitudinalDistance = 0x00520028;
	int IntravascularOCTFrameContentSequence = 0x00520029;
	int OCTZOffsetCorrection = 0x00520030;
	int CatheterDirectionOfRotation = 0x00520031;
	int SeamLineLocation = 0x00520033;
	int FirstALineLocation = 0x00520034;
	int SeamLineIndex = 0x00520036;
	int NumberOfPaddedALines = 0x00520038;
	int InterpolationType = 0x00520039;
	int RefractiveIndexApplied = 0x0052003a;

	int EnergyWindowVector = 0x00540010;
	int NumberOfEnergyWindows = 0x00540011;
	int EnergyWindowInformationSequence = 0x00540012;
	int EnergyWindowRangeSequence = 0x00540013;
	int EnergyWindowLowerLimit = 0x00540014;
	int EnergyWindowUpperLimit = 0x00540015;
	int RadiopharmaceuticalInformationSequence = 0x00540016;
	int ResidualSyringeCounts = 0x00540017;
	int EnergyWindowName = 0x00540018;
	int DetectorVector = 0x00540020;
	int NumberOfDetectors = 0x00540021;
	int DetectorInformationSequence = 0x00540022;
	int PhaseVector = 0x00540030;
	int NumberOfPhases = 0x00540031;
	int PhaseInformationSequence = 0x00540032;
	int NumberOfFramesInPhase = 0x00540033;
	int PhaseDelay = 0x00540036;
	int PauseBetweenFrames = 0x00540038;
	int PhaseDescription = 0x00540039;
	int RotationVector = 0x00540050;
	int NumberOfRotations = 0x00540051;
	int RotationInformationSequence = 0x00540052;
	int NumberOfFramesInRotation = 0x00540053;
	int RRIntervalVector = 0x00540060;
	int NumberOfRRIntervals = 0x00540061;
	int GatedInformationSequence = 0x00540062;
	int DataInformationSequence = 0x00540063;
	int TimeSlotVector = 0x00540070;
	int NumberOfTimeSlots = 0x00540071;
	int TimeSlotInformationSequence = 0x00540072;
	int TimeSlotTime = 0x00540073;
	int SliceVector = 0x00540080;
	int NumberOfSlices = 0x00540081;
	int AngularViewVector = 0x00540090;
	int TimeSliceVector = 0x00540100;
	int NumberOfTimeSlices = 0x00540101;
	int StartAngle = 0x00540200;
	int TypeOfDetectorMotion = 0x00540202;
	int TriggerVector = 0x00540210;
	int NumberOfTriggersInPhase = 0x00540211;
	int ViewCodeSequence = 0x00540220;
	int ViewModifierCodeSequence = 0x00540222;
	int RadionuclideCodeSequence = 0x00540300;
	int AdministrationRouteCodeSequence = 0x00540302;
	int RadiopharmaceuticalCodeSequence = 0x00540304;
	int CalibrationDataSequence = 0x00540306;
	int EnergyWindowNumber = 0x00540308;
	int ImageID = 0x00540400;
	int PatientOrientationCodeSequence = 0x00540410;
	int PatientOrientationModifierCodeSequence = 0x00540412;
	int PatientGantryRelationshipCodeSequence = 0x00540414;
	int SliceProgressionDirection = 0x00540500;
	int ScanProgressionDirection = 0x00540501;

	/**
	 * 0x00541000 is group 0x0054, element 0x1000. It sorts after 0x00540501 because the elements
	 * are compared as whole 16-bit numbers.
	 */
	int SeriesType = 0x00541000;
	int Units = 0x00541001;
	int CountsSource = 0x00541002;
	int ReprojectionMethod = 0x00541004;
	int SUVType = 0x00541006;

	int RandomsCorrectionMethod = 0x00541100;
	int AttenuationCorrectionMethod = 0x00541101;
	int DecayCorrection = 0x00541102;
	int ReconstructionMethod = 0x00541103;
	int DetectorLinesOfResponseUsed = 0x00541104;
	int ScatterCorrectionMethod = 0x00541105;

	int AxialAcceptance = 0x00541200;
	int AxialMash = 0x00541201;
	int TransverseMash = 0x00541202;
	int DetectorElementSize = 0x00541203;

	int CoincidenceWindowWidth = 0x00541210;

	int SecondaryCountsType = 0x00541220;

	int FrameReferenceTime = 0x00541300;
	int PrimaryPromptsCountsAccumulated = 0x00541310;
	int SecondaryCountsAccumulated = 0x00541311;
	int SliceSensitivityFactor = 0x00541320;
	int DecayFactor = 0x00541321;
	int DoseCalibrationFactor = 0x00541322;
	int ScatterFractionFactor = 0x00541323;
	int DeadTimeFactor = 0x00541324;
	int ImageIndex = 0x00541330;
	@Deprecated int CountsIncluded = 0x00541400; // RETIRED
	@Deprecated int DeadTimeCorrectionFlag = 0x00541401; // RETIRED

	/**
	 * Group 0x0060 begins at element 0x3000. Any tag in group 0x0054, such as 0x00541401, is still
	 * smaller because the group occupies the higher bits.
	 */
	int HistogramSequence = 0x00603000;
	int HistogramNumberOfBins = 0x00603002;
	int HistogramFirstBinValue = 0x00603004;
	int HistogramLastBinValue = 0x00603006;
	int HistogramBinWidth = 0x00603008;
	int HistogramExplanation = 0x00603010;
	int HistogramData = 0x00603020;

	/**
	 * 	Type of segmentation
	 */
	int SegmentationType = 0x00620001;
	/**
	 * Sequence of segment description Items
	 */
	int SegmentSequence = 0x00620002;
	/**
	 * Property category code of the segment
	 */
	int SegmentedPropertyCategoryCodeSequence = 0x00620003;
	/**
	 * Number of the segment
	 */
	int SegmentNumber = 0x00620004;
	/**
	 * Label of the segment
	 */
	int SegmentLabel = 0x00620005;
	/**
	 * Description of the segment
	 */
	int SegmentDescription = 0x00620006;
	/**
	 * Items of segmentation algorithm
	 */
	int SegmentationAlgorithmIdentificationSequence = 0x00620007;
	/**
	 * Type of segmentation algorithm
	 */
	int SegmentAlgorithmType = 0x00620008;
	/**
	 * Name of segmentation algorithm
	 */
	int SegmentAlgorithmName = 0x00620009;
	/**
	 * Java hex digits are case-insensitive, so 0x0062000A equals 0x0062000a: group 0x0062, element
	 * 0x000A (decimal 10).
	 */
	int SegmentIdentificationSequence = 0x0062000A;
	int ReferencedSegmentNumber = 0x0062000B;
	int RecommendedDisplayGrayscaleValue = 0x0062000C;
	int RecommendedDisplayCIELabValue = 0x0062000D;
	int MaximumFractionalValue = 0x0062000E;
	/**
	 * A set of Items that further define the property type represented by this segment.
	 */
	int SegmentedPropertyTypeCodeSequence = 0x0062000F;
	/**
	 * Type of segmentation fraction
	 */
	int SegmentationFractionalType = 0x00620010;
	/**
	 * A set of Items that further define the modification of the property type represented by this segment.
	 */
	int  SegmentedPropertyTypeModifierCodeSequence = 0x00620011;
	int UsedSegmentsSequence = 0x00620012;
	int TrackingID = 0x00620020;
	int TrackingUID = 0x00620021;

	/**
	 * Group 0x0064 has no element 0x0001, 0x0004, 0x0006 or 0x000a to 0x000e here. The numbers are
	 * not contiguous, so no value can be computed from a neighbour by adding 1.
	 */
	int DeformableRegistrationSequence = 0x00640002;
	int SourceFrameOfReferenceUID = 0x00640003;
	int DeformableRegistrationGridSequence = 0x00640005;
	int GridDimensions = 0x00640007;
	int GridResolution = 0x00640008;
	int VectorGridData = 0x00640009;
	int PreDeformationMatrixRegistrationSequence = 0x0064000f;
	int PostDeformationMatrixRegistrationSequence = 0x00640010;

	int NumberOfSurfaces = 0x00660001;
	int SurfaceSequence = 0x00660002;
	int SurfaceNumber = 0x00660003;
	int SurfaceComments = 0x00660004;
	int SurfaceProcessing = 0x00660009;
	int SurfaceProcessingRatio = 0x0066000a;
	int SurfaceProcessingDescription = 0x0066000b;
	int RecommendedPresentationOpacity = 0x0066000c;
	int RecommendedPresentationType = 0x0066000d;
	int FiniteVolume = 0x0066000e;
	int Manifold = 0x00660010;
	int SurfacePointsSequence = 0x00660011;
	int SurfacePointsNormalsSequence = 0x00660012;
	int SurfaceMeshPrimitivesSequence = 0x00660013;
	int NumberOfSurfacePoints = 0x00660015;
	int PointCoordinatesData = 0x00660016;
	int PointPositionAccuracy = 0x00660017;
	int MeanPointDistance =  0x00660018;
	int MaximumPointDistance = 0x00660019;
	int PointsBoundingBoxCoordinates = 0x0066001a;
	int AxisOfRotation = 0x0066001b;
	int CenterOfRotation = 0x0066001c;
	int NumberOfVectors = 0x0066001e;
	int VectorDimensionality = 0x0066001f;
	int VectorAccuracy = 0x00660020;
	int VectorCoordinateData = 0x00660021;
	/**
	 * These retired index lists keep their own numbers, separate from the Long index lists at
	 * 0x00660040 to 0x00660043. Neither set refers to the other.
	 */
	@Deprecated int TrianglePointIndexList = 0x00660023; // RETIRED
	@Deprecated int EdgePointIndexList = 0x00660024; // RETIRED
	@Deprecated int VertexPointIndexList = 0x00660025; // RETIRED
	int TriangleStripSequence = 0x00660026;
	int TriangleFanSequence = 0x00660027;
	int LineSequence = 0x00660028;
	/**
	 * This retired tag is 0x00660029; LongPrimitivePointIndexList is the different number
	 * 0x00660040.
	 */
	@Deprecated int PrimitivePointIndexList = 0x00660029; // RETIRED
	int SurfaceCount = 0x0066002a;
	int ReferencedSurfaceSequence = 0x0066002b;
	int ReferencedSurfaceNumber = 0x0066002c;
	int SegmentSurfaceGenerationAlgorithmIdentificationSequence = 0x0066002d;
	int SegmentSurfaceSourceInstanceSequence = 0x0066002e;
	int AlgorithmFamilyCodeSequence = 0x0066002f;
	int AlgorithmNameCodeSequence = 0x00660030;
	int AlgorithmVersion = 0x00660031;
	int AlgorithmParameters = 0x00660032;
	int FacetSequence = 0x00660034;
	int SurfaceProcessingAlgorithmIdentificationSequence = 0x00660035;
	int AlgorithmName = 0x00660036;
	int RecommendedPointRadius = 0x00660037;
	int RecommendedLineThickness = 0x00660038;
	/**
	 * These four tags are distinct from the retired lists at 0x00660023 to 0x00660025 and
	 * 0x00660029, which use other element numbers.
	 */
	int LongPrimitivePointIndexList = 0x00660040;
	int LongTrianglePointIndexList = 0x00660041;
	int LongEdgePointIndexList = 0x00660042;
	int LongVertexPointIndexList = 0x00660043;

	int TrackSetSequence = 0x00660101;
	int TrackSequence = 0x00660102;
	int RecommendedDisplayCIELabValueList = 0x00660103;
	int TrackingAlgorithmIdentificationSequence = 0x00660104;
	int TrackSetNumber = 0x00660105;
	int TrackSetLabel = 0x00660106;
	int TrackSetDescription = 0x00660107;
	int TrackSetAnatomicalTypeCodeSequence = 0x00660108;
	int MeasurementsSequence = 0x00660121;
	int TrackSetStatisticsSequence = 0x00660124;
	int FloatingPointValues = 0x00660125;
	int TrackPointIndexList = 0x00660129;
	int TrackStatisticsSequence = 0x00660130;
	int MeasurementValuesSequence = 0x00660132;
	int DiffusionAcquisitionCodeSequence = 0x00660133;
	int DiffusionModelCodeSequence = 0x00660134;

	/**
	 * Elements use the full 16 bits, not just the low byte. 0x00686210 splits into group 0x0068
	 * and element 0x6210.
	 */
	int ImplantSize = 0x00686210;
	int ImplantTemplateVersion = 0x00686221;
	int ReplacedImplantTemplateSequence  = 0x00686222;
	int ImplantType = 0x00686223;
	int DerivationImplantTemplateSequence = 0x00686224;
	int OriginalImplantTemplateSequence = 0x00686225;
	int EffectiveDateTime = 0x00686226;
	int ImplantTargetAnatomySequence = 0x00686230;
	int InformationFromManufacturerSequence = 0x00686260;
	/**
	 * The element 0x6265 lies between 0x6260 and 0x6270, so it keeps ascending order within group
	 * 0x0068.
	 */
	int NotificationFromManufacturerSequence = 0x00686265;
	int InformationIssueDateTime = 0x00686270;
	int InformationSummary = 0x00686280;
	int ImplantRegulatoryDisapprovalCodeSequence = 0x006862a0;
	int OverallTemplateSpatialTolerance = 0x006862a5;
	int HPGLDocumentSequence = 0x006862c0;
	int HPGLDocumentID = 0x006862d0;
	int HPGLDocumentLabel = 0x006862d5;
	int ViewOrientationCodeSequence = 0x006862e0;
	int ViewOrientationModifierCodeSequence = 0x006862f0;
	int HPGLDocumentScaling = 0x006862f2;

	int HPGLDocument = 0x00686300;
	int HPGLContourPenNumber = 0x00686310;
	int HPGLPenSequence = 0x00686320;
	int HPGLPenNumber = 0x00686330;
	int HPGLPenLabel = 0x00686340;
	int HPGLPenDescription = 0x00686345;
	int RecommendedRotationPoint = 0x00686346;
	int BoundingRectangle = 0x00686347;
	int ImplantTemplate3DModelSurfaceNumber = 0x00686350;
	int SurfaceModelDescriptionSequence = 0x00686360;
	int SurfaceModelLabel = 0x00686380;
	int SurfaceModelScalingFactor = 0x00686390;
	int MaterialsCodeSequence = 0x006863a0;
	int CoatingMaterialsCodeSequence = 0x006863a4;
	int ImplantTypeCodeSequence = 0x006863a8;
	int FixationMethodCodeSequence = 0x006863ac;
	int MatingFeatureSetsSequence = 0x006863b0;
	int MatingFeatureSetID  = 0x006863c0;
	int MatingFeatureSetLabel = 0x006863d0;
	int MatingFeatureSequence = 0x006863e0;
	int MatingFeatureID = 0x006863f0;
	int MatingFeatureDegreeOfFreedomSequence = 0x00686400;
	int DegreeOfFreedomID = 0x00686410;
	int DegreeOfFreedomType  = 0x00686420;
	int TwoDMatingFeatureCoordinatesSequence = 0x00686430;
	int ReferencedHPGLDocumentID = 0x00686440;
	int TwoDMatingPoint = 0x00686450;
	int TwoDMatingAxes = 0x00686460;
	int TwoDDegreeOfFreedomSequence = 0x00686470;
	int ThreeDDegreeOfFreedomAxis = 0x00686490;
	int RangeOfFreedom = 0x006864a0;
	int ThreeDMatingPoint = 0x006864c0;
	int ThreeDMatingAxes = 0x006864d0;
	int TwoDDegreeOfFreedomAxis = 0x006864f0;
	int PlanningLandmarkPointSequence = 0x00686500;
	int PlanningLandmarkLineSequence = 0x00686510;
	int PlanningLandmarkPlaneSequence = 0x00686520;
	int PlanningLandmarkID = 0x00686530;
	int PlanningLandmarkDescription = 0x00686540;
	int PlanningLandmarkIdentificationCodeSequence = 0x00686545;
	int TwoDPointCoordinatesSequence = 0x00686550;
	int TwoDPointCoordinates = 0x00686560;
	int ThreeDPointCoordinates = 0x00686590;
	int TwoDLineCoordinatesSequence = 0x006865a0;
	int TwoDLineCoordinates = 0x006865b0;
	int ThreeDLineCoordinates = 0x006865d0;
	int TwoDPlaneCoordinatesSequence = 0x006865e0;
	int TwoDPlaneIntersection = 0x006865f0;
	int ThreeDPlaneOrigin = 0x00686610;
	int ThreeDPlaneNormal = 0x00686620;

	/**
	 * Group 0x0070 is the highest group listed, and it is still far below the 0x8000 sign
	 * boundary.
	 */
	int GraphicAnnotationSequence = 0x00700001;
	int GraphicLayer = 0x00700002;
	int BoundingBoxAnnotationUnits = 0x00700003;
	int AnchorPointAnnotationUnits = 0x00700004;
	int GraphicAnnotationUnits = 0x00700005;
	int UnformattedTextValue = 0x00700006;
	int TextObjectSequence = 0x00700008;
	int GraphicObjectSequence = 0x00700009;
	int BoundingBoxTopLeftHandCorner = 0x00700010;
	int BoundingBoxBottomRightHandCorner = 0x00700011;
	int BoundingBoxTextHorizontalJustification = 0x00700012;
	int AnchorPoint = 0x00700014;
	int AnchorPointVisibility = 0x00700015;
	int GraphicDimensions = 0x00700020;
	int NumberOfGraphicPoints = 0x00700021;
	int GraphicData = 0x00700022;
	int GraphicType = 0x00700023;
	int GraphicFilled = 0x00700024;
	/**
	 * ImageRotationRetired (0x00700040) and ImageRotation (0x00700042) are two different tags.
	 * Swapping one name for the other changes the number that gets matched or written.
	 */
	@Deprecated int ImageRotationRetired = 0x00700040; // RETIRED
	int ImageHorizontalFlip = 0x00700041;
	int ImageRotation = 0x00700042;
	/**
	 * The retired Trial corner tags (0x00700050, 0x00700051) are separate from the current corner
	 * tags two elements later (0x00700052, 0x00700053). They are not aliases of each other.
	 */
	@Deprecated int DisplayedAreaTopLeftHandCornerTrial = 0x00700050; // RETIRED
	@Deprecated int DisplayedAreaBottomRightHandCornerTrial = 0x00700051; // RETIRED
	int DisplayedAreaTopLeftHandCorner = 0x00700052;
	int DisplayedAreaBottomRightHandCorner = 0x00700053;
	int DisplayedAreaSelectionSequence = 0x0070005a;
	int GraphicLayerSequence = 0x00700060;
	int GraphicLayerOrder = 0x00700062;
	int GraphicLayerRecommendedDisplayGrayscaleValue = 0x00700066;
	/**
	 * This retired RGB tag sits between the grayscale value at 0x00700066 and the description at
	 * 0x00700068, so ascending order still holds here.
	 */
	@Deprecated int GraphicLayerRecommendedDisplayRGBValue = 0x00700067; // RETIRED
	int GraphicLayerDescription = 0x00700068;
	int ContentLabel = 0x00700080;
	int ContentDescription = 0x00700081;
	int PresentationCreationDate = 0x00700082;
	int PresentationCreationTime = 0x00700083;
	int ContentCreatorName = 0x00700084;
	int ContentCreatorIdentificationCodeSequence = 0x00700086;
	int AlternateContentDescriptionSequence = 0x00700087;
	int PresentationSizeMode = 0x00700100;
	int PresentationPixelSpacing = 0x00700101;
	int PresentationPixelAspectRatio = 0x00700102;
	int PresentationPixelMagnificationRatio = 0x00700103;
	int GraphicGroupLabel = 0x00700207;
	int GraphicGroupDescription = 0x00700208;
	int CompoundGraphicSequence = 0x00700209;
	int CompoundGraphicInstanceID  = 0x00700226;
	int FontName = 0x00700227;
	int FontNameType = 0x00700228;
	int CSSFontName = 0x00700229;
	int RotationAngle = 0x00700230;
	int TextStyleSequence = 0x00700231;
	int LineStyleSequence = 0x00700232;
	int FillStyleSequence = 0x00700233;
	int GraphicGroupSequence = 0x00700234;
	int TextColorCIELabValue = 0x00700241;
	int HorizontalAlignment = 0x00700242;
	int VerticalAlignment = 0x00700243;
	int ShadowStyle = 0x00700244;
	int ShadowOffsetX = 0x00700245;
	int ShadowOffsetY = 0x00700246;
	int ShadowColorCIELabValue = 0x00700247;
	int Underlined = 0x00700248;
	int Bold = 0x00700249;
	/**
	 * Italic is 0x00700250, seven above Bold at 0x00700249, because hex counting goes 0x249, 0x24a
	 * through 0x24f, then 0x250.
	 */
	int Italic = 0x00700250;
	int PatternOnColorCIELabValue = 0x00700251;
	int PatternOffColorCIELabValue = 0x00700252;
	int LineThickness = 0x00700253;
	int LineDashingStyle = 0x00700254;
	int LinePattern = 0x00700255;
	int FillPattern = 0x00700256;
	int FillMode = 0x00700257;
	int ShadowOpacity = 0x00700258;
	int GapLength = 0x00700261;
	int DiameterOfVisibility = 0x00700262;
	int RotationPoint = 0x00700273;
	int TickAlignment = 0x00700274;
	int ShowTickLabel = 0x00700278;
	int TickLabelAlignment = 0x00700279;
	int CompoundGraphicUnits = 0x00700282;
	int PatternOnOpacity = 0x00700284;
	int PatternOffOpacity = 0x00700285;
	int MajorTicksSequence = 0x00700287;
	int TickPosition = 0x00700288;
	int TickLabel = 0x00700289;
	int CompoundGraphicType = 0x00700294;
	int GraphicGroupID = 0x00700295;
	int ShapeType = 0x00700306;
	int RegistrationSequence = 0x00700308;
	int MatrixRegistrationSequence = 0x00700309;
	int MatrixSequence = 0x0070030a;
	/**
	 * 0x0070030b splits into group 0x0070 and element 0x030b. The following type tag is 0x030c,
	 * one higher.
	 */
	int FrameOfReferenceToDisplayedCoordinateSystemTransformationMatrix = 0x0070030b;
	int FrameOfReferenceTransformationMatrixType = 0x0070030c;
	int RegistrationTypeCodeSequence = 0x0070030d;
	/**
	 * Element 0x030e is not defined between 0x030d and 0x030f, so this list has a gap there.
	 */
	int FiducialDescription = 0x0070030f;


}
